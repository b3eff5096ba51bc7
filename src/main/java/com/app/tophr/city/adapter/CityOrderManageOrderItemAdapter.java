/*
 * Fills the rows of an order-management list with the goods of an order, using the same row layout
 * and Holder pattern as the detail list. getView reuses the tagged Holder of a recycled row or
 * inflates and caches a new one. It then loads the logo, builds an HTML name with an optional
 * inline discount icon, and shows the quantity, the price and the card state.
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

public class CityOrderManageOrderItemAdapter extends BaseAbsAdapter<Goods> {

    /**
     * Created once from the constructor context and reused for every row's logo.
     */
    private ImageLoader mImageLoader;

    public CityOrderManageOrderItemAdapter(Context context) {
        super(context);

        mImageLoader = new ImageLoader(context);
    }

    /**
     * Cached row views, stored with setTag so that recycled rows avoid repeated lookups.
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
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.discountTv= (TextView) convertView.findViewById(R.id.discount_tv);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // With no item at this position, the row is returned unbound.
        if (entity == null)
            return convertView;

        // No placeholder is set first, so a recycled row shows its old image until the loader
        // replaces it.
        mImageLoader.DisplayImage(entity.logo, holder.headIv, null, false,
                false);

        // The img source is a drawable resource id
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The img src carries a resource id as text; parsing it back gives the drawable to
                // inline.
                int id = Integer.parseInt(source);
                Drawable img = mContext.getResources().getDrawable(id);
                // Without bounds the inline drawable would not take up any space in the text.
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                return img;
            }
        };

        // Normalising a missing discount to "0" mutates the shared Goods object and keeps the
        // equals call below from ever seeing null.
        if (TextUtils.isEmpty(entity.discount)) {
            entity.discount = "0";
        }

        //如果discount ==0，说明没有折扣信息
        CharSequence html;

        // "0" means no discount, so only the escaped name is shown; any other text, such as "0.9",
        // gets the discount icon after the name.
        if (entity.discount.equals("0")) {
            html = Html.fromHtml(TextUtils.htmlEncode(entity.goods_name), imageGetter, null);
        } else {
            html = Html
                    .fromHtml(
                            TextUtils.htmlEncode(String.valueOf(entity.goods_name))
                                    + "<img src=\"" + R.drawable.city_discount_ic + "\">", imageGetter, null);
        }
        holder.nameTv.setText(html);
        
        holder.numTv.setText("x" + entity.goods_num);
        // The price view is hidden in every case, and discountTv carries the price instead.
        holder.priceTv.setVisibility(View.GONE);
        // String concatenation prints the price as is; for example, 12.5 shows "¥12.5".
        holder.discountTv.setText("¥" + entity.goods_price);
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
