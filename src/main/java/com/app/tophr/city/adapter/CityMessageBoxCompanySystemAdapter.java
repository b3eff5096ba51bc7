/*
 * Binds company policy entries to list rows. Each row gets a fixed 公司制度 label, the entry's title
 * and content, and its time rendered by OATimeUtils with the pattern yyyy-MM-dd HH:mm:ss. It
 * reuses the announcement item layout and caches the row's four text views in a ViewHolder stored
 * as the view tag, so reused rows skip findViewById.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAPolicyListBean;
import com.app.tophr.oa.util.OATimeUtils;

public class CityMessageBoxCompanySystemAdapter extends BaseAbsAdapter<OAPolicyListBean> {

    public CityMessageBoxCompanySystemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_announcement_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAPolicyListBean data = getItem(position);
        // A null item returns the row without touching its views.
        if (data == null) return convertView;
        holder.status_tv.setText("公司制度");
        holder.titleTv.setText(data.title);
        holder.contentTv.setText(data.content);
        holder.timeTv.setText(OATimeUtils.getTime("" + data.time, "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private class ViewHolder {
        private TextView timeTv;
        private TextView titleTv;
        private TextView contentTv;
        private TextView status_tv;
    }
}
