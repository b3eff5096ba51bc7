/*
 * Shows one level of a club organization's structure: the parent organizations the user's
 * organization belongs to, or its child organizations. The mode set through setType decides how
 * getView casts each item and how the row button is labelled. Each row shows the organization's
 * logo and name.
 */
package com.app.tophr.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.group.entity.GroupEntryManagermentBean;
import com.bumptech.glide.Glide;

public class GroupStructureAdapter extends BaseAbsAdapter {
    /**
     * 1 means the items are ParentInfoBean entries; any other value means ChildInfoBean. The
     * default is 0, the child mode.
     */
    private int type;

    public GroupStructureAdapter(Context context) {
        super(context);

    }

    /**
     * Must match the class of the items in the list and be set before rows are bound. A mismatch
     * makes the cast in getView throw ClassCastException.
     */
    public void setType(int type) {
        this.type = type;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_group_structure, null);
            holder = new ItemViewHolder();
            holder.avatarTv = convertView.findViewById(R.id.group_avatar);
            holder.titleTv = convertView.findViewById(R.id.group_title);
            holder.buttonTv = convertView.findViewById(R.id.group_choice_btn);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        if (type == 1) {
            // Parent mode labels the button "exit" (leave the parent organization).
            holder.buttonTv.setText("退出");
            GroupEntryManagermentBean.ParentInfoBean item = (GroupEntryManagermentBean.ParentInfoBean) getItem(position);
            // The default head image is shown while loading and on failure, so a missing logo
            // still fills the view.
            Glide.with(mContext).load(item.getLog())
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.avatarTv);
            holder.titleTv.setText(item.getOrgnize_name());
        } else {
            // Child mode labels the button "release" (detach the child organization).
            holder.buttonTv.setText("解除");
            GroupEntryManagermentBean.ChildInfoBean item = (GroupEntryManagermentBean.ChildInfoBean) getItem(position);
            Glide.with(mContext).load(item.getLog())
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.avatarTv);
            holder.titleTv.setText(item.getOrgnize_name());
        }
        return convertView;
    }


    private class ItemViewHolder {
        private ImageView avatarTv;
        private TextView titleTv;
        private TextView buttonTv;
    }

}
