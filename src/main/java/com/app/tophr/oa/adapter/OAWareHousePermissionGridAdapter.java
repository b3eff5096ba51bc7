package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAWareHouseDetailInfoBean;
import com.app.tophr.oa.util.OAImageLoader;

/** The members of a warehouse group as tiles; an avatar "drawable://<id>" is the add or remove tile. */
public class OAWareHousePermissionGridAdapter extends BaseAbsAdapter<OAWareHouseDetailInfoBean.PerMemberArrayBean> {
    private static final String DRAWABLE = "drawable://";

    public OAWareHousePermissionGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_permission_grid, parent, false);
        }
        OAWareHouseDetailInfoBean.PerMemberArrayBean bean = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
        // Checking for null before calling startsWith keeps a missing avatar from throwing; it is
        // passed on to OAImageLoader.
        if (bean.avatar != null && bean.avatar.startsWith(DRAWABLE)) {
            avatar.setImageResource(Integer.parseInt(bean.avatar.substring(DRAWABLE.length())));
        } else {
            OAImageLoader.displayImage(bean.avatar, avatar);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.member_name);
        return convertView;
    }
}
