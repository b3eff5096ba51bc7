/*
 * Binds Comment items to list rows. Each row loads the commenter's avatar through the library
 * ImageLoader, with a default head picture, and sets the nickname, time and text.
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
import com.app.tophr.shop.bean.Comment;

/**
 * 网友评价: one store comment a row (avatar, nickname, time, text).
 */
public class CityNetFriendEvaluateAdapter extends BaseAbsAdapter<Comment> {
    private ImageLoader mImageLoader;

    public CityNetFriendEvaluateAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
        // The default picture is set once and applies to every row this single loader fills.
        mImageLoader.setDefaultResId(R.drawable.com_default_head_ic);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they come. Since no view holder is kept, findViewById runs
        // on every bind. Every field is rewritten, so nothing from the row's earlier item stays
        // visible.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_net_friend_evaluate_item, null);
        }
        Comment comment = getItem(position);
        mImageLoader.DisplayImage(comment.avatar, (ImageView) convertView.findViewById(R.id.icon_iv), null, false, false);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(comment.nickname);
        ((TextView) convertView.findViewById(R.id.time_tv)).setText(comment.add_time);
        ((TextView) convertView.findViewById(R.id.content_tv)).setText(comment.comment);
        return convertView;
    }
}
