/*
 * Feeds an expandable list where the groups are department names and the children are each
 * department's members, for picking one member. setData takes two parallel lists: a group name at
 * each index and that group's member list at the same index. It copies them in only when both are
 * non-empty and of equal size. Group rows show the name and an expand arrow, and report taps on
 * the name to an optional listener by position. Child rows show the member name, an avatar loaded
 * with Glide, and a tag shown only for members flagged ischarge.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.DepartmentAndMemberBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class OASelectSingleMembersAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    public OASelectSingleMembersAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Both lists are created here and only cleared and refilled afterward; index i of mChildList
     * holds the members of group i.
     */
    private ArrayList<String> mGroupList = new ArrayList<>();
    private ArrayList<ArrayList<DepartmentAndMemberBean.Members>> mChildList = new ArrayList<>();

    /**
     * Rejected input leaves the previous data in place and triggers no refresh. For example, 3
     * group names with 2 member lists are ignored, as is any call where CollectionUtil.isEmpty
     * reports either list as empty.
     */
    public void setData(ArrayList<String> mGroup, ArrayList<ArrayList<DepartmentAndMemberBean.Members>> mChild){
        if (!CollectionUtil.isEmpty(mGroup) && !CollectionUtil.isEmpty(mChild)){
            if (mGroup.size() == mChild.size()){
                mGroupList.clear();
                mChildList.clear();
                mGroupList.addAll(mGroup);
                mChildList.addAll(mChild);
                notifyDataSetChanged();
            }else {
                return;
            }
        }else {
            return;
        }
    }
    @Override
    public int getGroupCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }

    /**
     * Returns 0 when there are no member lists, or when this group's list is null or empty;
     * otherwise the group position must lie within mChildList.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (mChildList == null){
            return 0;
        }else {
            if (mChildList.size() < 1){
                return 0;
            }else {
                ArrayList<DepartmentAndMemberBean.Members> lists = mChildList.get(groupPosition);
                if (lists == null || lists.size() < 1){
                    return 0;
                }else {
                    return lists.size();
                }
            }

        }
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    /**
     * Mirrors getChildrenCount: returns null when there are no member lists or this group's list
     * is null or empty, and otherwise the member at childPosition.
     */
    @Override
    public DepartmentAndMemberBean.Members getChild(int groupPosition, int childPosition) {
        if (mChildList == null){
            return null;
        }else {
            if (mChildList.size() < 1){
                return null;
            }else {
                ArrayList<DepartmentAndMemberBean.Members> lists = mChildList.get(groupPosition);
                if (lists == null || lists.size() < 1){
                    return null;
                }else {
                    return lists.get(childPosition);
                }
            }

        }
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.oa_single_exp_group, null);
            holder.mGroupCheckBox = (TextView) convertView.findViewById(R.id.item_group_name);
            holder.mGroupArrow = (ImageView) convertView.findViewById(R.id.item_group_arrow);
            convertView.setTag(holder);
        } else
            holder = (GroupHolder) convertView.getTag();

        // The arrow image follows the expanded state on every bind, since group rows are recycled.
        holder.mGroupArrow.setImageResource(isExpanded ? R.drawable.air_ticket_down_ic : R.drawable.arrow_right);

        // A null or empty group name shows as blank text.
        holder.mGroupCheckBox.setText(TextUtils.isEmpty(mGroupList.get(groupPosition)) ? "" : mGroupList.get(groupPosition));
        // Only the name text takes this click, not the whole row; the listener is looked up at
        // click time, so it may be set later.
        holder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {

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
            convertView = mInflater.inflate(R.layout.oa_item_single_exp_child, null);
            holder.mChildAvator = (ImageView) convertView.findViewById(R.id.item_child_avatar);
            holder.mChildName = (TextView) convertView.findViewById(R.id.item_child_name);
            holder.mChargeTips = (TextView) convertView.findViewById(R.id.item_charger);
            convertView.setTag(holder);
        } else
            holder = (ChildHolder) convertView.getTag();
        // Reads the lists directly rather than through getChild, which relies on the list view
        // asking only for children within getChildrenCount.
        DepartmentAndMemberBean.Members members = mChildList.get(groupPosition).get(childPosition);
        holder.mChildName.setText(TextUtils.isEmpty(members.name) ? "" : members.name);
        // The default head image shows while the avatar loads and stays if loading fails.
        Glide.with(mContext).load(members.avatar).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic)
                .into(holder.mChildAvator);

        // Visibility is set in both branches because the holder may come from a recycled row.
        if (members.ischarge){
            holder.mChargeTips.setVisibility(View.VISIBLE);
        }else {
            holder.mChargeTips.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        private TextView mGroupCheckBox;
        private ImageView mGroupArrow;
    }

    private class ChildHolder {
        private ImageView mChildAvator;
        private TextView mChildName;
        private TextView mChargeTips;
    }

    /**
     * Optional; receives the position of the group whose name was tapped.
     */
    private onGroupItemListener listener;

    public void setOnGroupItemListener(onGroupItemListener listener){
        this.listener = listener;
    }
    public interface onGroupItemListener {
        public void onGroupItem(int gruopp);
    }

}
