/*
 * Binds meeting entries to list rows that show only a time and a title, with the time rendered by
 * OATimeUtils using the pattern yyyy-MM-dd HH:mm:ss. The two text views are looked up once per
 * inflated row and kept in a ViewHolder stored as the view tag.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAMeetingListBean;
import com.app.tophr.oa.util.OATimeUtils;

public class CityMessageBoxMeetingNoticeAdpter extends BaseAbsAdapter<OAMeetingListBean> {

    public CityMessageBoxMeetingNoticeAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_meeting_notice_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items must be non-null, since both fields are read without a check.
        OAMeetingListBean data = getItem(position);
        holder.timeTv.setText(OATimeUtils.getTime("" + data.time, "yyyy-MM-dd HH:mm:ss"));
        holder.titleTv.setText(data.title);
        return convertView;
    }

    private class ViewHolder {
        private TextView timeTv;
        private TextView titleTv;
    }
}
