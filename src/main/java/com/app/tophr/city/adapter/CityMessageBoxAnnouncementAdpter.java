/*
 * Binds announcement entries to list rows. Each row shows a fixed 公告 label, the entry's title and
 * content, and its time, which OATimeUtils renders with the pattern yyyy-MM-dd HH:mm:ss. Each row
 * view is inflated once, and its child views are cached in a ViewHolder kept as the view's tag, so
 * recycled rows skip the lookups.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAnnouncementListBean;
import com.app.tophr.oa.util.OATimeUtils;

public class CityMessageBoxAnnouncementAdpter extends BaseAbsAdapter<OAAnnouncementListBean.Data> {

    public CityMessageBoxAnnouncementAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder is attached with setTag. The else branch depends on that tag being present.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_memorabilia_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.contenTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAAnnouncementListBean.Data data = getItem(position);
        // A null item returns the row without touching any of its views.
        if (data == null) return convertView;
        holder.statusTv.setText("公告");
        holder.titleTv.setText(data.title);
        holder.contenTv.setText(data.content);
        holder.timeTv.setText(OATimeUtils.getTime("" + data.time, "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private class ViewHolder {
        private TextView timeTv;
        private TextView titleTv;
        private TextView statusTv;
        private TextView contenTv;
    }
}
