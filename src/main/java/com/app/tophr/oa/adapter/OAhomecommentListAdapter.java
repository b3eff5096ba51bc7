/*
 * Holds a list of mixed notice beans and shows each one's heading in item_home_notice rows. The
 * heading comes from title on the announcement, events, policy and meeting beans and from subject
 * on a vote bean, chosen by instanceof at bind time. Lists are swapped through setDataSource,
 * which refreshes the view.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAnnouncementListBean;
import com.app.tophr.oa.bean.OAEventsListBean;
import com.app.tophr.oa.bean.OAMeetingListBean;
import com.app.tophr.oa.bean.OAPolicyListBean;
import com.app.tophr.oa.bean.OAVoteListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The top rows of the notice tab in view on the company home (announcements, news, policies,
 * meetings or votes): the title and the time of each.
 */
public class OAhomecommentListAdapter extends BaseAdapter {
    private final Context mContext;
    private List<?> mData = new ArrayList<>();

    public OAhomecommentListAdapter(Context context) {
        mContext = context;
    }

    public void setDataSource(List<?> data) {
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing; a
        // non-null list is kept by reference, not copied.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_notice, parent, false);
        }
        Object item = mData.get(position);
        // Any element that is none of the first four types is cast to OAVoteListBean, so every
        // element must be one of the five bean types or the cast throws ClassCastException.
        String title = item instanceof OAAnnouncementListBean.Data ? ((OAAnnouncementListBean.Data) item).title
                : item instanceof OAEventsListBean ? ((OAEventsListBean) item).title
                : item instanceof OAPolicyListBean ? ((OAPolicyListBean) item).title
                : item instanceof OAMeetingListBean ? ((OAMeetingListBean) item).title
                : ((OAVoteListBean) item).subject;
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(title);
        return convertView;
    }
}
