package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.city.bean.MessageBoxOaCompanyMsgListBean;
import com.app.tophr.oa.util.OATimeUtils;

/**
 * Lists company OA messages. Each row shows title, time, body, an unread marker and an icon chosen
 * by message type.
 */
public class CityMessageBoxOaMessageAdapter extends BaseAbsAdapter<MessageBoxOaCompanyMsgListBean> {

    public CityMessageBoxOaMessageAdapter(Context context) {
        super(context);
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
            holder.unReadIv = (ImageView) convertView.findViewById(R.id.is_news_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBoxOaCompanyMsgListBean data = getItem(position);
        if (data == null) return convertView;
        holder.nameTv.setText(data.title);
        // The timestamp is converted with String.valueOf before it is formatted with the given
        // pattern.
        holder.dateTv.setText(OATimeUtils.getTime(String.valueOf(data.time), "yyyy-MM-dd HH:mm:ss"));
        holder.contentTv.setText(data.body);
        // Only read == 1 hides the marker. Any other value shows the message as unread.
        if (data.read == 1) {
            holder.unReadIv.setVisibility(View.GONE);
        } else {
            holder.unReadIv.setVisibility(View.VISIBLE);
        }
        initIcon(holder, data.type);
        return convertView;
    }

    /**
     * Types 400–402 show the horn icon, 403–405 the ring and 406–410 the listen icon. Any other
     * type sets no image, so a recycled row keeps its earlier icon.
     */
    private void initIcon(ViewHolder holder, int type) {
        // The three type groups do not overlap, so at most one image is set.
        if (type == 400 || type == 401 || type == 402) {
            holder.iconIv.setImageResource(R.drawable.city_message_box_oa_horn);
        }
        if (type == 403 || type == 404 || type == 405) {
            holder.iconIv.setImageResource(R.drawable.city_message_box_oa_ring);
        }
        if (type == 406 || type == 407 || type == 408 || type == 409 || type == 410) {
            holder.iconIv.setImageResource(R.drawable.city_message_box_oa_listen);
        }
    }

    private class ViewHolder {
        private TextView nameTv;
        private TextView dateTv;
        private TextView contentTv;
        private ImageView iconIv;
        private ImageView unReadIv;
    }
}
