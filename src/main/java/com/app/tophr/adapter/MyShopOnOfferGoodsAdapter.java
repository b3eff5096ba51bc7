/*
 * Binds each goods item to a row with its logo, name, price and stock. The logo is loaded through
 * one ImageLoader created with the adapter and used for every row.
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
import com.app.tophr.shop.bean.Goods;

/**
 * A shop's goods on sale: logo, name, price and stock.
 */
public class MyShopOnOfferGoodsAdapter extends BaseAbsAdapter<Goods> {
    private ImageLoader mImageLoader;

    public MyShopOnOfferGoodsAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_shop_on_offer_goods_item, null);
        }
        Goods goods = getItem(position);
        mImageLoader.DisplayImage(goods.logo, (ImageView) convertView.findViewById(R.id.goods_iv), null, false, true);
        ((TextView) convertView.findViewById(R.id.goods_name_tv)).setText(goods.goods_name);
        ((TextView) convertView.findViewById(R.id.goods_price_tv)).setText("¥" + goods.goods_price);
        ((TextView) convertView.findViewById(R.id.goods_storage_tv)).setText("库存" + goods.storage + "件");
        return convertView;
    }
}
