/*
 * Binds company entries to message-box rows. The store name, time text and logo come straight from
 * the item, and the content line is chosen by the is_new flag. Logos load through one ImageLoader
 * made in the constructor, and views are cached in a ViewHolder kept as the row's tag.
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
import com.app.tophr.bean.MsgBoxCompany;

public class CityMessageBoxOaIndexAdapter extends BaseAbsAdapter<MsgBoxCompany> {

    private final ImageLoader mImageLoader;

    public CityMessageBoxOaIndexAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_order_message_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.isNewsImg = (ImageView) convertView.findViewById(R.id.is_news_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MsgBoxCompany data = getItem(position);
        if (data == null) return convertView;
        holder.nameTv.setText(data.store_name);
        holder.dateTv.setText(data.add_time);
        mImageLoader.DisplayImageUnCache(data.logo, holder.iconIv);
        // Only is_new == 1 counts as new: it shows the badge and a prompt to check. Any other
        // value, such as 0, hides the badge with GONE, so it takes no space, and shows a
        // no-messages text. Both branches set both views, so a reused row never keeps its old
        // state.
        if (data.is_new == 1) {
            holder.isNewsImg.setVisibility(View.VISIBLE);
            holder.contentTv.setText("您有新的消息，请查看");
        } else {
            holder.isNewsImg.setVisibility(View.GONE);
            holder.contentTv.setText("暂无消息");
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView nameTv;
        private TextView dateTv;
        private TextView contentTv;
        private ImageView iconIv;
        private ImageView isNewsImg;
    }
}
