/*
 * Renders each shop reply of a review as a single text row with a fixed prefix.
 */
package com.app.tophr.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.shop.bean.MyShopComment;

/**
 * The shop's replies under a review, one text row each.
 */
public class MyShopReplyAdapter extends BaseAbsAdapter<MyShopComment> {

    public MyShopReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of my_shop_reply_item is cast to TextView below. For a reply whose comment
            // is "Thanks", the row reads "商家回复：Thanks", and a null comment prints "null".
            convertView = mInflater.inflate(R.layout.my_shop_reply_item, null);
        }
        ((TextView) convertView).setText("商家回复：" + getItem(position).comment);
        return convertView;
    }
}
