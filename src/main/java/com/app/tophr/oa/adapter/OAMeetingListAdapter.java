/*
 * Binds meetings to oa_item_meeting rows, formats the time through OATimeUtils with the pattern
 * yyyy-MM-dd HH:mm, and turns the status code into a label.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAMeetingListBean;
import com.app.tophr.oa.util.OATimeUtils;

/**
 * Meeting rows: title, time and state (not started, running, ended).
 */
public class OAMeetingListAdapter extends BaseAbsAdapter<OAMeetingListBean> {
    public OAMeetingListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_meeting, parent, false);
        }
        // The status is tested with "0".equals and "1".equals, so a null status does not throw;
        // null, like any value other than "0" or "1", shows the third label.
        OAMeetingListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.item_status)).setText(
                "0".equals(bean.status) ? "未开始" : "1".equals(bean.status) ? "进行中" : "已结束");
        return convertView;
    }
}
