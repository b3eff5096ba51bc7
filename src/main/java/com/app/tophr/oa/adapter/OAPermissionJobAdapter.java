/*
 * Binds a list of permission groups to rows, each showing the group's name with a fixed suffix and
 * an icon picked from the group's string id. Rows come from two bean types, and each is handled in
 * its own branch with the same id-to-icon mapping. The count view is hidden for both. Recycled row
 * views are reused through a tag holder, so every binding must reset the text and the left
 * drawable it sets.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAPermissionJobListBean;
import com.app.tophr.oa.bean.PermissionJobListBean;

/**
 * Items are read through getItem and tested with instanceof, so the data source may hold a mix of
 * both group bean types; any other item type skips both branches.
 */
public class OAPermissionJobAdapter<T> extends BaseAbsAdapter {

    public OAPermissionJobAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; its child views are looked
        // up once and cached in the tag, so later calls for that view skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_permission, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.count = (TextView) convertView.findViewById(R.id.item_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //图标
        int resid = 0;
        // If an item matches neither bean type, no text is set here, so a recycled row keeps the
        // name from its last binding, while the icon is still cleared below because resid stays 0.
        if (getItem(position) instanceof PermissionJobListBean.GroupBean) {
            PermissionJobListBean.GroupBean bean = (PermissionJobListBean.GroupBean) getItem(position);
            holder.name.setText(bean.getName() + "权限");
            holder.count.setVisibility(View.GONE);
            // Ids are compared as strings, and several ids share one icon; for example both "17"
            // and "23" give R.drawable.caiwu, while an id not listed, such as "4", leaves resid at
            // 0.
            switch (bean.getId()) {
                case "3":
                    resid = R.drawable.huamingce_icon;
                    break;
                case "5":
                    resid = R.drawable.gonggao_icon;
                    break;
                case "6":
                case "20":
                    resid = R.drawable.qiandao_icon;
                    break;
                case "7":
                    resid = R.drawable.renwu_icon;
                    break;
                case "9":
                    resid = R.drawable.huiyi_icon;
                    break;
                case "10":
                    resid = R.drawable.xinwen_icon;
                    break;
                case "11":
                    resid = R.drawable.zhidu_icon;
                    break;
                case "14":
                    resid = R.drawable.toupiao_icon;
                    break;
                case "15":
                case "22":
                    resid = R.drawable.qiantai_icon;
                    break;
                case "16":
                case "21":
                    resid = R.drawable.shiye_icon;
                    break;
                case "17":
                case "23":
                    resid = R.drawable.caiwu;
                    break;
                case "18":
                case "24":
                    resid = R.drawable.cangku_guanliquan_icon;
                    break;
                case "19":
                case "25":
                    resid = R.drawable.icon_crm;
                    break;
                case "26":
                case "27":
                    resid = R.drawable.renshi_icon;
                    break;
                case "28":
                case "29":
                    resid = R.drawable.permisson_shuju;
                    break;
                case "30":
                case "31":
                    resid = R.drawable.permisson_caigou;
                    break;

            }
        } else if (getItem(position) instanceof OAPermissionJobListBean.MyjobclassBean.GroupBean) {
            OAPermissionJobListBean.MyjobclassBean.GroupBean bean = (OAPermissionJobListBean.MyjobclassBean.GroupBean) getItem(position);
            holder.name.setText(bean.getName() + "权限");
            holder.count.setVisibility(View.GONE);
            switch (bean.getId()) {
                case "3":
                    resid = R.drawable.huamingce_icon;
                    break;
                case "5":
                    resid = R.drawable.gonggao_icon;
                    break;
                case "6":
                case "20":
                    resid = R.drawable.qiandao_icon;
                    break;
                case "7":
                    resid = R.drawable.renwu_icon;
                    break;
                case "9":
                    resid = R.drawable.huiyi_icon;
                    break;
                case "10":
                    resid = R.drawable.xinwen_icon;
                    break;
                case "11":
                    resid = R.drawable.zhidu_icon;
                    break;
                case "14":
                    resid = R.drawable.toupiao_icon;
                    break;
                case "15":
                case "22":
                    resid = R.drawable.qiantai_icon;
                    break;
                case "16":
                case "21":
                    resid = R.drawable.shiye_icon;
                    break;
                case "17":
                case "23":
                    resid = R.drawable.caiwu;
                    break;
                case "18":
                case "24":
                    resid = R.drawable.cangku_guanliquan_icon;
                    break;
                case "19":
                case "25":
                    resid = R.drawable.icon_crm;
                    break;
                case "26":
                case "27":
                    resid = R.drawable.renshi_icon;
                    break;
                case "28":
                case "29":
                    resid = R.drawable.permisson_shuju;
                    break;
                case "30":
                case "31":
                    resid = R.drawable.permisson_caigou;
                    break;
                case "32":
                    resid = R.drawable.rizhi;
                    break;

            }
        }
        // 0 is never a valid resource id, so it marks an id with no icon, and then any earlier
        // drawable is cleared.
        if (resid != 0) {
            Drawable drawable = mContext.getResources().getDrawable(resid);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to its minimum size first; without this the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.name.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.name.setCompoundDrawables(null, null, null, null);
        }
        // The returned view is the same one passed in when it was recycled, now rebound for this
        // position.
        return convertView;
    }

    /**
     * Caches the row's two text views; it is stored as the row view's tag and read back on reuse.
     */
    private class ViewHolder {
        private TextView name;
        private TextView count;
    }
}
