/*
 * Builds an expandable selection list with department names as groups and members as children.
 * Each group row has a checkbox whose checked state is kept per group position in a Vector, which
 * getGroupView creates and pads with false as needed. Each child row shows the member name and a
 * checkbox driven by the bean's state flag. Tapping a group checkbox flips that group's stored
 * state and, if a listener is set, reports the group position so the caller can update the
 * children.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsExpandableAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAMemberListBean;

import java.util.Vector;

/**
 * OA部门成员自定义选择
 */
public class OASelectDeptMemberAdapter extends BaseAbsExpandableAdapter<String, OAMemberListBean> {

    /**
     * Indexed by group position and created in getGroupView, so getState and setState can be used
     * only after a group view has been built with the current group count.
     */
    private Vector<Boolean> vector;

    public boolean getState(int position) {
        return vector.elementAt(position);
    }

    public void setState(boolean isCheck, int position) {
        vector.setElementAt(isCheck, position);
    }

    public OASelectDeptMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.oa_item_exp_group, null);
            holder.mGroupCheckBox = (CheckBox) convertView.findViewById(R.id.item_group_cb);
            holder.mGroupArrow = (ImageView) convertView.findViewById(R.id.item_group_arrow);
            convertView.setTag(holder);
        } else
            holder = (GroupHolder) convertView.getTag();

        holder.mGroupArrow.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down : R.drawable.oa_icon_drop_right);
        final String name = getGroup(groupPosition);
        holder.mGroupCheckBox.setText(name);
        //从第一个group开始，以递增形式初始化vector集合
        if (vector == null) {
            vector = new Vector<>();
        }
        // Grown to the current group count whenever group data adds groups; new groups start
        // unchecked.
        while (vector.size() < getGroupCount()) {
            vector.add(false);
        }
        //从vector集合中获取当前的group状态，以决定是否选中该group
        holder.mGroupCheckBox.setChecked(getState(groupPosition));
        holder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored state flips only when a listener is registered, and it flips before
                // the callback runs, so the callback can read the new value through getState.
                if (listener != null) {

                    setState(!getState(groupPosition), groupPosition);
                    listener.onGroupItem(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.oa_item_exp_child, null);
            holder.mChildCheckBox = (CheckBox) convertView.findViewById(R.id.item_child_cb);
            holder.mChildName = (TextView) convertView.findViewById(R.id.item_child_name);
            convertView.setTag(holder);
        } else
            holder = (ChildHolder) convertView.getTag();

        final OAMemberListBean bean = getChild(groupPosition, childPosition);
        holder.mChildName.setText(bean.name);
        // Child checkboxes only show bean.state and get no click handler here, so a change must go
        // through the bean and a refresh.
        holder.mChildCheckBox.setChecked(bean.state);

        return convertView;
    }

    /**
     * Registers the callback that group checkbox taps report to.
     */
    public void setOnGroupItemListener(onGroupItemListener listener) {
        this.listener = listener;
    }

    private class GroupHolder {
        private CheckBox mGroupCheckBox;
        private ImageView mGroupArrow;
    }

    private class ChildHolder {
        private CheckBox mChildCheckBox;
        private TextView mChildName;
    }


    /**
     * Receives the tapped group's position after its stored state has been toggled.
     */
    private onGroupItemListener listener;

    public interface onGroupItemListener {
        public void onGroupItem(int gruopp);
    }
}
