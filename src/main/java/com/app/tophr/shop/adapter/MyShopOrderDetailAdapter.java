/*
 * Renders each Goods of an order as one text row built from its name, price and count.
 */
package com.app.tophr.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.shop.bean.Goods;

/**
 * The goods of a seller's order: name, price and number.
 */
public class MyShopOrderDetailAdapter extends BaseAbsAdapter<Goods> {

    public MyShopOrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of my_shop_reply_item is cast straight to TextView below, so that layout
            // must be a bare TextView. Reused rows only get new text.
            convertView = mInflater.inflate(R.layout.my_shop_reply_item, null);
        }
        // Example: goods_name "Tea", goods_price 12.50 and goods_num 2 give "Tea  ¥12.50  x2". A
        // null price prints as "null".
        Goods goods = getItem(position);
        ((TextView) convertView).setText(goods.goods_name + "  ¥" + goods.goods_price + "  x" + goods.goods_num);
        return convertView;
    }
}
