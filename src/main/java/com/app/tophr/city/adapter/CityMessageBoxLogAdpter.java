/*
 * Binds received work logs to list rows, reusing the announcement item layout. getView fills the
 * time, title and description from the item and asks initStatus for a heading chosen by the log's
 * type. Each row is inflated once, and its four text views are cached in a ViewHolder stored as
 * the view tag.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OALogPeopleDetailsBean;
import com.app.tophr.oa.util.OATimeUtils;

public class CityMessageBoxLogAdpter extends BaseAbsAdapter<OALogPeopleDetailsBean> {

    public CityMessageBoxLogAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_announcement_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items must be non-null, because every line below reads from data directly.
        OALogPeopleDetailsBean data = getItem(position);
        holder.statusTv.setText(initStatus(data));
        holder.timeTv.setText(OATimeUtils.getTime("" + data.time, "yyyy-MM-dd HH:mm:ss"));
        holder.titleTv.setText(data.title);
        holder.contentTv.setText(data.description);

        return convertView;
    }

    /**
     * 初始化标题
     */
    private String initStatus(OALogPeopleDetailsBean bean) {
        // Types 1, 2 and 3 give the daily, weekly and monthly log headings; for example, type 2
        // yields 你收到一份周志. Any other type yields an empty string, which clears the heading on a
        // reused row.
        if (bean.type == 1) {
            return "你收到一份日志";
        } else if (bean.type == 2) {
            return "你收到一份周志";
        } else if (bean.type == 3) {
            return "你收到一份月志";
        } else {
            return "";
        }
    }

    private class ViewHolder {
        private TextView timeTv;
        private TextView titleTv;
        private TextView statusTv;
        private TextView contentTv;
    }
}
