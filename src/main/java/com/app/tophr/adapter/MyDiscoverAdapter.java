/*
 * Fills a fixed grid from parallel arrays of names and icon resource ids, both indexed by
 * position, so the icon array must be at least as long as the names. Each cell's badge adds two
 * counts: the order unread count, used only at position 1, and a per-feature count picked from the
 * office message bean by the cell's name. Both setters store their value and redraw the grid, so
 * badges change as soon as new counts are set.
 */
package com.app.tophr.adapter;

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
 * Grid cells of a home page: an icon over its name; the orders cell (the second) shows the
 * unread order count. A cell with no icon is blank.
 */
public class MyDiscoverAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mNames;
    /**
     * Icon resource ids; 0 marks a cell without an icon.
     */
    private final int[] mIcons;
    private int mOrderUnreadNum;

    public MyDiscoverAdapter(Context context, String[] names, int[] icons) {
        mContext = context;
        mNames = names;
        mIcons = icons;
    }

    public void setOrderUnreadNum(int count) {
        mOrderUnreadNum = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_discover_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon_iv);
        if (mIcons[position] == 0) {
            // Clearing the drawable matters on recycled cells, which would otherwise keep the
            // previous cell's icon.
            icon.setImageDrawable(null);
        } else {
            icon.setImageResource(mIcons[position]);
        }
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(mNames[position]);
        TextView unread = (TextView) convertView.findViewById(R.id.unread_tv);
        // Example: at position 1, with 3 unread orders and a name that matches no feature, the
        // badge reads 3; a cell elsewhere whose name maps to 2 approvals reads 2; a total of 0
        // hides the badge.
        int count = (position == 1 ? mOrderUnreadNum : 0) + newCount(mNames[position]);
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(count));
        return convertView;
    }

    private OAHomeNoticationMessageBean mMessageBean;

    /** The office home's counts of new items, shown on the cells of those features. */
    public void setMessageBean(OAHomeNoticationMessageBean bean) {
        mMessageBean = bean;
        notifyDataSetChanged();
    }

    /**
     * Maps a cell name to its count in the bean by exact string match; before any bean is set, or
     * for a name outside the list, the count is 0.
     */
    private int newCount(String name) {
        if (mMessageBean == null) {
            return 0;
        }
        switch (name) {
            case "审批":
                return mMessageBean.getApprove();
            case "工作联络":
                return mMessageBean.getReport();
            case "任务交办":
                return mMessageBean.getTask();
            case "会议":
                return mMessageBean.getMeeting();
            case "投票":
                return mMessageBean.getVote();
            case "新闻":
                return mMessageBean.getEvent();
            case "公告":
                return mMessageBean.getNotice();
            case "公司制度":
                return mMessageBean.getRule();
            case "权限":
                return mMessageBean.getPermission();
            default:
                return 0;
        }
    }
}
