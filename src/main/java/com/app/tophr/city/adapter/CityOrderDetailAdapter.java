/*
 * Binds each Goods item of an order to one row of an order-detail list. getView inflates the row
 * layout only when no recycled view is passed in, caches the child views in a Holder stored as the
 * row's tag, and then fills them from the item at that position. The goods name is rendered as
 * HTML so that a discount icon can be appended inline. An ImageGetter turns that icon's img source
 * back into a drawable resource id. The card field decides whether the card badge shows and which
 * background colour the picture area gets.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.shop.bean.Goods;

public class CityOrderDetailAdapter extends BaseAbsAdapter<Goods> {

    /**
     * Built once in the constructor and shared by every row for loading logos.
     */
    private ImageLoader mImageLoader;

    public CityOrderDetailAdapter(Context context) {
        super(context);

        mImageLoader = new ImageLoader(context);
    }

    /**
     * Child views of one row, kept as the row's tag so that a recycled row skips the findViewById
     * lookups.
     */
    private class Holder {
        public RelativeLayout goodsPicRl;
        private ImageView headIv;
        private ImageView cardIv;
        private TextView nameTv;
        private TextView numTv;
        private TextView priceTv;
        private TextView discountTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Goods entity = getItem(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(
                    R.layout.city_order_manage_order_detail_list_item, null);
            holder.goodsPicRl = (RelativeLayout) convertView.findViewById(R.id.goods_pic_layout);
            holder.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
            holder.cardIv = (ImageView) convertView.findViewById(R.id.card_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.discountTv = (TextView) convertView.findViewById(R.id.discount_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // A null item returns the row without binding anything to it.
        if (entity == null)
            return convertView;
        // The placeholder is set before the load starts, so a recycled row does not keep showing
        // the previous item's logo until the loader sets the new one.
        holder.headIv.setImageResource(R.drawable.icon_exppicture);
        mImageLoader.DisplayImage(entity.logo, holder.headIv, null, false,
                true);
        // The img source is a drawable resource id
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The source is the decimal resource-id text written into the img tag below, so a
                // non-numeric source would throw NumberFormatException.
                int id = Integer.parseInt(source);
                Drawable img = mContext.getResources().getDrawable(id);
                // Html needs bounds on the drawable, or it has zero size; here it is drawn at its
                // own intrinsic size.
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                return img;
            }
        };

        // A null or empty discount is rewritten to "0" on the Goods item itself, so later binds of
        // the same item also see "0".
        if (TextUtils.isEmpty(entity.discount)) {
            entity.discount = "0";
        }

        //如果discount ==0，说明没有折扣信息
        CharSequence html;
        // Only the exact string "0" suppresses the icon; "0.8", and even "0.0", append it.
        // Escaping keeps markup characters literal: "A&B" becomes "A&amp;B", which fromHtml shows
        // again as "A&B".
        if (entity.discount.equals("0")) {
            html = Html.fromHtml(TextUtils.htmlEncode(entity.goods_name), imageGetter, null);
        } else {
            html = Html
                    .fromHtml(
                            TextUtils.htmlEncode(String.valueOf(entity.goods_name))
                                    + "<img src=\"" + R.drawable.city_discount_ic + "\">", imageGetter, null);
        }
        holder.nameTv.setText(html);
        
        // For example, a goods_num of 3 shows "x3".
        holder.numTv.setText("x" + entity.goods_num);
        // The price view stays hidden; the price is shown in discountTv with a yuan sign instead.
        holder.priceTv.setVisibility(View.GONE);
        holder.discountTv.setText("¥" + entity.goods_price.toString());
        //card:0-普通商品，1-代金券商品
        if (entity.card != null && entity.card.equals("0")) {
            holder.cardIv.setVisibility(View.GONE);
            holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else if (entity.card != null && entity.card.equals("1")) {
            holder.cardIv.setVisibility(View.VISIBLE);
            holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.service_order_bg_color));
        }


        return convertView;
    }

}
