package com.app.tophr.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tophr.R;
import com.app.tophr.oa.bean.OAHomeNoticationMessageBean;

/**
 * Fixed grid of menu entries for the group home screen. Each cell shows an icon and, for some
 * entries, an unread-count badge.
 */
public class GroupHomeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The index of each icon is the position used by the switch in getView. Inserting or
     * reordering icons shifts which count lands on which entry.
     */
    private int[] mIcons;

    private OAHomeNoticationMessageBean mMessage;

    public void setMessage(OAHomeNoticationMessageBean message) {
        this.mMessage = message;

        // Redraws the grid so the new counts appear.
        notifyDataSetChanged();
    }

    public GroupHomeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mIcons = new int[]{
                R.drawable.icon_group_roster,//成员名册
                R.drawable.oa_icon_announcement,//公告
                R.drawable.icon_group_rule,//社团章程
                R.drawable.oa_icon_sign_in,
                R.drawable.oa_icon_approval,
                R.drawable.oa_icon_report,
                R.drawable.oa_icon_assigned_task,
                R.drawable.oa_icon_meeting,
                R.drawable.oa_icon_vote,
                R.drawable.oa_icon_events,
                R.drawable.oa_icon_reception_manager,
                R.drawable.oa_icon_permission_details,
                R.drawable.icon_create_sub_group,//创建下级单位
                R.drawable.icon_group_structure//社团结构
        };
    }

    public int getCount() {
        return mIcons != null ? mIcons.length : 0;
    }

    /**
     * There are no item objects, so callers identify entries by position only.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_home, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.msg = (TextView) convertView.findViewById(R.id.item_new_message_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.icon.setImageResource(mIcons[position]);
        // Until setMessage supplies counts, the badges keep the state they have in the layout.
        if (mMessage != null) {
            // Only these positions carry counts: 1 notice, 2 rule, 4 approve, 5 report, 6 task, 7
            // meeting, 8 vote, 9 event, 11 permission. A count of 3 shows "3", and zero or less
            // hides the badge.
            switch (position) {
                case 1:
                    holder.msg.setVisibility(mMessage.getNotice() > 0 ? View.VISIBLE : View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getNotice()));
                    break;
                case 2:
                    holder.msg.setVisibility(mMessage.getRule() > 0 ? View.VISIBLE : View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getRule()));
                    break;
                case 4:
                    holder.msg.setVisibility(mMessage.getApprove() > 0 ? View.VISIBLE : View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getApprove()));
                    break;
                case 5:
                    holder.msg.setVisibility(mMessage.getReport() > 0 ? View.VISIBLE : View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getReport()));
                    break;
                case 6:
                    holder.msg.setVisibility(mMessage.getTask() > 0 ? View.VISIBLE : View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getTask()));
                    break;
                case 7:
                    holder.msg.setVisibility(mMessage.getMeeting() > 0 ? View.VISIBLE : View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getMeeting()));
                    break;
                case 8:
                    holder.msg.setVisibility(mMessage.getVote() > 0 ? View.VISIBLE : View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getVote()));
                    break;
                case 9:
                    holder.msg.setVisibility(mMessage.getEvent() > 0 ? View.VISIBLE : View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getEvent()));
                    break;
                case 11:
                    holder.msg.setVisibility(mMessage.getPermission() > 0 ? View.VISIBLE : View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getPermission()));
                    break;
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView msg;
    }

}
