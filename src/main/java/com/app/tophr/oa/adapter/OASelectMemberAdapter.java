/*
 * Lists members with avatar, name and department in one of three modes set by two flags. With
 * isSelected on, a checkbox shows the bean's state. With it off, isVisable on shows no controls,
 * and both flags off show an inquire button that reports the row's position to the registered
 * listener. The flags are read in getView, so a change takes effect on the next refresh.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.util.OAImageLoader;

public class OASelectMemberAdapter extends BaseAbsAdapter<OAMemberListBean> {

    public OASelectMemberAdapter(Context context) {
        super(context);
    }

    /**
     * Takes priority over isVisable: when this is true, the checkbox mode is used whatever
     * isVisable holds.
     */
    private boolean isSelected = false;
    private boolean isVisable = false;

    public void setSelected(boolean isSelect) {
        isSelected = isSelect;
    }

    public void setVisable(boolean isV) {
        isVisable = isV;
    }

    private class ViewHolder {
        private CheckBox select;
        private ImageView avatar;
        private TextView name;
        private TextView department;
        private TextView inquire;
    }

    public interface OnInquireListener {
        public void onInquire(int position);
    }

    private OnInquireListener onInquireListener;

    public void setOnInquireListener(OnInquireListener listener) {
        this.onInquireListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_select_member, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.department = (TextView) convertView.findViewById(R.id.item_department);
            holder.select = (CheckBox) convertView.findViewById(R.id.item_select);
            holder.inquire = (TextView) convertView.findViewById(R.id.item_btn_inquire);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        OAMemberListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);//加载成员头像
        holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        holder.department.setText(TextUtils.isEmpty(bean.department_title) ? "" : bean.department_title);
        // For example, isSelected false and isVisable false hide the checkbox and show the inquire
        // button.
        if (isSelected) {
            // The checkbox only reflects bean.state; no click handler is set on it here.
            holder.select.setChecked(bean.state);//选择成员
            holder.select.setVisibility(View.VISIBLE);
            holder.inquire.setVisibility(View.GONE);
        } else {
            if (isVisable) {
                // Only the two non-select modes set a white background on the row.
                convertView.setBackgroundColor(Color.WHITE);
                holder.select.setVisibility(View.GONE);
                holder.inquire.setVisibility(View.GONE);
            } else {
                convertView.setBackgroundColor(Color.WHITE);
                holder.select.setVisibility(View.GONE);
                holder.inquire.setVisibility(View.VISIBLE);
                //询问
                holder.inquire.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onInquireListener != null) {
                            onInquireListener.onInquire(position);
                        }
                    }
                });
            }
        }
        return convertView;
    }
}
