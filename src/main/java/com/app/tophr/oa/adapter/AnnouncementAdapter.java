/*
 * Shows announcement rows with a title, body text, author, a date to the day, a new-item badge and
 * an optional picture. getView recycles rows through a ViewHolder kept in the view tag. It sets
 * every field on each bind, so no value from a recycled row stays on screen.
 */
package com.app.tophr.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAnnouncementListBean;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.utils.GlideLoadUtils;

/**
 * 公告列表
 */
public class AnnouncementAdapter extends BaseAbsAdapter<OAAnnouncementListBean.Data> {

    public AnnouncementAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_oa_announcement, null);
            holder.image = (ImageView) view.findViewById(R.id.item_image);
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.content = (TextView) view.findViewById(R.id.item_content);
            holder.name = (TextView) view.findViewById(R.id.item_name);
            holder.time = (TextView) view.findViewById(R.id.item_time);
            holder.latest = (ImageView) view.findViewById(R.id.item_latest);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OAAnnouncementListBean.Data date = getItem(i);
        // A null or empty text becomes an empty string, so a recycled row never keeps the previous
        // announcement's text.
        holder.title.setText(TextUtils.isEmpty(date.title) ? "" : date.title);
        holder.content.setText(TextUtils.isEmpty(date.content) ? "" : date.content);
        holder.name.setText(TextUtils.isEmpty(date.author) ? "" : date.author);
        holder.time.setText(OATimeUtils.getTime(date.time, "yyyy-MM-dd"));
        // INVISIBLE, unlike GONE, keeps the badge's space, so rows line up whether or not they are
        // new.
        if (date.is_new == 1) {
            holder.latest.setVisibility(View.VISIBLE);
        } else {
            holder.latest.setVisibility(View.INVISIBLE);
        }
        // Only the first picture is shown. With no pictures the image is removed from the layout
        // and its space collapses. Otherwise Glide loads the picture, with com_default_head_ic
        // passed as the default drawable.
        if (date.pic == null || date.pic.size() <= 0) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            GlideLoadUtils.LoadImage(mContext, date.pic.get(0), holder.image, R.drawable.com_default_head_ic);
        }
        return view;
    }

    private class ViewHolder {
        private ImageView image, latest;
        private TextView title, content, name, time;
    }

}
