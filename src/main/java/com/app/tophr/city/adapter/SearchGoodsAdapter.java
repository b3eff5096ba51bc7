/*
 * Binds search-result goods from BaseAbsAdapter's list into rows showing price, a discount icon
 * after the name, sales and comment counts, a card marker and cart-count buttons. The plus and
 * minus buttons change goods_num on the shown Goods, update the cart through CartUtilZjz, send
 * what 101 or 102 to the Handler given by setHandler, then redraw. Counts are changed only on the
 * tapped Goods object. Images load through the Universal Image Loader singleton with this
 * adapter's options.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.shop.bean.Goods;
import com.app.tophr.utils.CartUtilZjz;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @Description: 搜索结果商品适配器
 */
public class SearchGoodsAdapter extends BaseAbsAdapter<Goods> {

	/**
	 * Set through setHandler before any quantity button is tapped, since both click paths can send
	 * through it.
	 */
	private Handler handler;

	public SearchGoodsAdapter(Context context) {
		super(context);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	// 图片加载
	private DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.com_default_head_ic)
			.showImageForEmptyUri(R.drawable.com_default_head_ic).build();

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final Goods goods = getItem(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.search_goods_listitem, null);
			viewHolder.goodsPicRl = (RelativeLayout) convertView
					.findViewById(R.id.goods_pic_layout);
			viewHolder.cardIv = (ImageView) convertView
					.findViewById(R.id.card_iv);
			viewHolder.goodsIcon = (ImageView) convertView
					.findViewById(R.id.goods_icon);
			viewHolder.goodsName = (TextView) convertView
					.findViewById(R.id.goods_name);
			viewHolder.salesVolumeTv = (TextView) convertView
					.findViewById(R.id.sales_volume);
			viewHolder.evaluateVolumeTv = (TextView) convertView
					.findViewById(R.id.evaluate_volume);
			viewHolder.goodsPriceTv = (TextView) convertView
					.findViewById(R.id.goods_price);
			viewHolder.originalPriceTv = (TextView) convertView
					.findViewById(R.id.original_price);
			viewHolder.goodsNumTv = (TextView) convertView
					.findViewById(R.id.goods_num);
			viewHolder.decreaseIcon = (ImageView) convertView
					.findViewById(R.id.decrease_icon);
			viewHolder.addIcon = (ImageView) convertView
					.findViewById(R.id.add_icon);
			// Caching the holder on the row means recycled rows skip the findViewById calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Discounted or card-supported goods show goods_pay_price with goods_price struck through;
		// e.g. 30 and 25 show ¥25 beside a struck ¥30. Other goods show only goods_price.
		if (goods.discount.equals("1") || goods.card.equals("1")) {
			viewHolder.originalPriceTv.setText("¥" + goods.goods_price);
			viewHolder.goodsPriceTv.setText("¥" + goods.goods_pay_price);
			viewHolder.originalPriceTv.setVisibility(View.VISIBLE);
			// The strike flag is OR-ed in so the paint's other flags stay set.
			viewHolder.originalPriceTv.getPaint().setFlags(viewHolder.originalPriceTv.getPaint().getFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			viewHolder.originalPriceTv.setVisibility(View.GONE);
			viewHolder.goodsPriceTv.setText("¥" + goods.goods_price);
		}

		// 设置折扣图标和名字
		if (TextUtils.isEmpty(goods.discount)) {
			// An empty discount is stored back as "0" so the next check takes the plain-name
			// branch.
			goods.discount = "0";
		}
		String imgSource = "";
		if (goods.discount.equals("0")) {
			imgSource = TextUtils.htmlEncode(goods.goods_name);
		} else {
			// The resource id goes into the img src so the ImageGetter below can resolve it.
			imgSource = TextUtils.htmlEncode(String.valueOf(goods.goods_name)) + "<img src=\"" + R.drawable.city_discount_ic + "\">";
		}
		// The goods name is escaped first, so only the discount image tag is interpreted as HTML.
		Spanned span = Html.fromHtml(imgSource, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// source is the resource id string written into the img tag above.
				int id = Integer.parseInt(source);
				Drawable drawable = mContext.getResources().getDrawable(id);
				// Html sizes the inline image from these bounds, so they are set to the drawable's
				// own size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		}, null);

		viewHolder.goodsName.setText(span);

		viewHolder.salesVolumeTv.setText("月售" + goods.salenum);
		viewHolder.evaluateVolumeTv.setText(goods.comment_num + "评价");
		viewHolder.goodsNumTv.setText(goods.goods_num + "");
		// Below 1 the minus button and count are hidden and the plus icon is greyed, but the plus
		// button stays active.
		if (goods.goods_num < 1) {
			viewHolder.decreaseIcon.setVisibility(View.GONE);
			viewHolder.goodsNumTv.setVisibility(View.GONE);
			viewHolder.addIcon.setImageResource(R.drawable.icon_shop_add_gray);
		} else {
			viewHolder.addIcon.setImageResource(R.drawable.icon_shop_add);
			viewHolder.decreaseIcon.setVisibility(View.VISIBLE);
			viewHolder.goodsNumTv.setVisibility(View.VISIBLE);
		}

		// 设置支持会员卡
		if (goods.card.equals("1")) {
			viewHolder.cardIv.setVisibility(View.VISIBLE);
			viewHolder.goodsPicRl.setBackgroundColor(mContext.getResources()
					.getColor(R.color.service_order_bg_color));
		} else {
			viewHolder.cardIv.setVisibility(View.GONE);
			viewHolder.goodsPicRl.setBackgroundColor(mContext.getResources()
					.getColor(R.color.white));
		}

		// The tag carries the Goods bound now, so the listener acts on the item the row currently
		// shows.
		viewHolder.decreaseIcon.setTag(goods);
		viewHolder.decreaseIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Goods goods = (Goods) v.getTag();
				// The cart decrement is called before the local check, so it runs even when the
				// count is already 0.
				CartUtilZjz.getInstance().goodsNumMinusOneZjz(goods.goods_id);
				if (goods.goods_num >= 1) {
					goods.goods_num -= 1;
				}

				// 通知外部刷新
				Message msg = new Message();
				msg.what = 101;
				handler.sendMessage(msg);
				notifyDataSetChanged();
			}
		});

		viewHolder.addIcon.setTag(goods);
		viewHolder.addIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Goods goods = (Goods) v.getTag();
				// The count is raised, then rolled back if storage is lower: storage 0 and count 0
				// gives 1 > 0, so a toast shows, the count returns to 0 and no message is sent.
				if (goods.goods_num >= 0) {
					goods.goods_num += 1;
					if (goods.storage < goods.goods_num) {
						ToastUtil.show(mContext, R.string.low_stock);
						goods.goods_num -= 1;
					} else {
						// The cart is updated and 102 sent only when the new count fits in
						// storage.
						CartUtilZjz.getInstance().addGoodsToCartZjz(goods);
						// 通知外部刷新
						Message msg = new Message();
						msg.what = 102;
						handler.sendMessage(msg);
						notifyDataSetChanged();
					}
				}
			}
		});

		ImageLoader.getInstance().displayImage(goods.logo, viewHolder.goodsIcon,
				mDisplayImageOptions);

		return convertView;
	}

	/**
	 * Holds one row's child views, looked up once when the row is inflated.
	 */
	public class ViewHolder {
		public RelativeLayout goodsPicRl;
		public ImageView cardIv;
		public ImageView goodsIcon;
		public TextView goodsName;
		public TextView salesVolumeTv;
		public TextView evaluateVolumeTv;
		public TextView goodsPriceTv;
		public TextView originalPriceTv;
		public TextView goodsNumTv;
		public ImageView addIcon;
		public ImageView decreaseIcon;
	}

}
