/*
 * Feeds an expandable list with departments as groups and their members as children. Groups come
 * from a list set by setGroupDatas. Children come from a SparseArray keyed by group position, set
 * separately by setChildDatas, and each setter refreshes the list. A group row shows the
 * department title and an arrow matching its expanded state. A child row shows the member's avatar
 * and name, plus the member's own department title only when it differs from the group's title.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tophr.R;
import com.app.tophr.oa.bean.OADepartmentListBean;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.util.OAImageLoader;

import java.util.ArrayList;

public class OARosterAdapter extends BaseExpandableListAdapter {

    private ArrayList<OADepartmentListBean> mGroupList;
    /**
     * Keyed by group position, not by department id: key 2 holds the members of mGroupList.get(2).
     * A missing key means the group has no children.
     */
    private SparseArray<ArrayList<OAMemberListBean>> mChildList;

    private LayoutInflater mInflater;

    public OARosterAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and refreshes right away.
     */
    public void setGroupDatas(ArrayList<OADepartmentListBean> dates) {
        mGroupList = dates;
        notifyDataSetChanged();
    }

    public void setChildDatas(SparseArray<ArrayList<OAMemberListBean>> dates) {
        mChildList = dates;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }

    /**
     * Returns 0 until child data is set, or when no entry exists for this position, so groups can
     * be shown before their members load.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (mChildList == null)
            return 0;

        if (mChildList.get(groupPosition) == null)
            return 0;

        return mChildList.get(groupPosition).size();
    }

    /**
     * Unlike the count methods, this and getChild assume the data has been set and the position
     * exists.
     */
    @Override
    public OADepartmentListBean getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public OAMemberListBean getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are the positions themselves, so a child id is unique only within its own group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.oa_item_roster_group, null);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
            convertView.setTag(holder);
        } else
            holder = (GroupHolder) convertView.getTag();

        // Shows the drop-down icon when expanded and the right-pointing icon when collapsed; it is
        // set on every bind because the row may be recycled.
        holder.arrow.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down : R.drawable.oa_icon_drop_right);
        final OADepartmentListBean bean = getGroup(groupPosition);
        holder.text.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.oa_item_roster_child, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.dept = (TextView) convertView.findViewById(R.id.item_dept);
            convertView.setTag(holder);
        } else
            holder = (ChildHolder) convertView.getTag();

        final OAMemberListBean bean = getChild(groupPosition, childPosition);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);//加载成员头像
        holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);//成员名
        // The department label is hidden when it is empty or equal to the group title, so it
        // appears only for members whose department differs from the group they are listed under.
        // For example, group "Sales" with member department "Sales" hides it, while "Finance"
        // shows it.
        if (TextUtils.isEmpty(bean.department_title)){
            holder.dept.setVisibility(View.GONE);
        }else {

            if (bean.department_title.equals(mGroupList.get(groupPosition).title)){
                holder.dept.setVisibility(View.GONE);
            }else {
                holder.dept.setVisibility(View.VISIBLE);
                holder.dept.setText(bean.department_title);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the title and arrow views of a recycled group row.
     */
    private class GroupHolder {
        private TextView text;
        private ImageView arrow;
    }

    /**
     * Caches the avatar, name and department views of a recycled child row.
     */
    private class ChildHolder {
        private ImageView avatar;
        private TextView name;
        private TextView dept;
    }
}
