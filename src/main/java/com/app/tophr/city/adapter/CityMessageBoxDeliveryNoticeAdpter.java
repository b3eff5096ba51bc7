/*
 * Binds delivery notices to list rows. The notice's message title, body and time are shown as
 * given, with no reformatting, and the goods logo loads through an ImageLoader created once per
 * adapter. Each row is inflated once, and its views are cached in a ViewHolder kept as the view
 * tag.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.city.bean.MessageBoxDeliveryNoticeBean;

public class CityMessageBoxDeliveryNoticeAdpter extends BaseAbsAdapter<MessageBoxDeliveryNoticeBean> {

    private final int mType;
    private ImageLoader mImageLoader;

    public CityMessageBoxDeliveryNoticeAdpter(Context context, int type) {
        super(context);
        mType = type;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_delivery_notice_item, null);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBoxDeliveryNoticeBean data = getItem(position);
        // A null item returns the row without binding it.
        if (data == null) return convertView;
        holder.timeTv.setText(data.message_time);
        // Note the field-to-view mapping: message_title fills statusTv and message_body fills
        // titleTv.
        holder.statusTv.setText(data.message_title);
        holder.titleTv.setText(data.message_body);
        // The logo is loaded only when present. Without one, the image view is cleared.
        if (data.goods.logo != null) {
            mImageLoader.DisplayImageUnCache(data.goods.logo, holder.iconIv);
        } else {
            // Clearing matters on reused rows, which would otherwise keep the previous notice's
            // logo.
            holder.iconIv.setImageDrawable(null);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView timeTv;
        private TextView statusTv;
        private TextView titleTv;
        private ImageView iconIv;
    }
}
