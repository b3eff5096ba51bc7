/*
 * Binds event entries to list rows showing a title, content and a time rendered by OATimeUtils as
 * yyyy-MM-dd HH:mm:ss. It shares the layout used by the announcement adapter but binds no status
 * view. Views are found once per inflated row and cached in a ViewHolder set as the tag, so
 * recycled rows skip the lookups.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAEventsListBean;
import com.app.tophr.oa.util.OATimeUtils;

public class CityMessageBoxMemorabiliaAdpter extends BaseAbsAdapter<OAEventsListBean> {

    public CityMessageBoxMemorabiliaAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_memorabilia_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAEventsListBean data = getItem(position);
        // A null item returns the row without binding it.
        if (data == null) return convertView;
        holder.titleTv.setText(data.title);
        holder.contentTv.setText(data.content);
        holder.timeTv.setText(OATimeUtils.getTime("" + data.time, "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private class ViewHolder {
        private TextView timeTv;
        private TextView titleTv;
        private TextView contentTv;
    }
}
