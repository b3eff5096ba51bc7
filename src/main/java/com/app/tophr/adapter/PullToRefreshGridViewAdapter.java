/*
 * Binds each favourite to a grid cell: the name, the price with a yuan sign in front, and the
 * goods image loaded through one ImageLoader created once per adapter.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.bean.Favorite;

/**
 * Favourite goods cells: picture, name, price.
 */
public class PullToRefreshGridViewAdapter extends BaseAbsAdapter<Favorite> {
    private final ImageLoader mImageLoader;

    public PullToRefreshGridViewAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.favorite_goods_item, null);
        }
        Favorite item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(item.goods_name);
        ((TextView) convertView.findViewById(R.id.price_tv)).setText("¥" + item.goods_price);
        mImageLoader.DisplayImage(item.goods_image, (ImageView) convertView.findViewById(R.id.goods_iv), null, false, true);
        return convertView;
    }
}
