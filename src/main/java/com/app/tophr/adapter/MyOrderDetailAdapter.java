/*
 * Shows the goods lines of a single order. Each row has a thumbnail, name, description, quantity
 * and line total, and recycled rows are reused through a ViewHolder kept in the row's tag.
 * setChecked only triggers a redraw of every row.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.shop.bean.Goods;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MyOrderDetailAdapter extends BaseAbsAdapter<Goods> {

	private ImageLoader mImageLoader;
	private DecimalFormat mDecimalFormat = new DecimalFormat("￥#.00");

	public MyOrderDetailAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	public void setChecked(int position) {
		Goods order = getItem(position);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.my_order_detail_item, null);
			viewholder.thumbnailIv = (ImageView) convertView.findViewById(R.id.thumbnail_iv);
			viewholder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			viewholder.introTv = (TextView) convertView.findViewById(R.id.intro_tv);
			viewholder.countTv = (TextView) convertView.findViewById(R.id.count_tv);
			viewholder.amountTv = (TextView) convertView.findViewById(R.id.amount_tv);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		Goods item = getItem(position);
		// The gray placeholder covers the recycled thumbnail until the loader sets this item's
		// image.
		viewholder.thumbnailIv.setImageResource(R.color.gray);
		mImageLoader.DisplayImage(item.goods_image, viewholder.thumbnailIv, null, false, true);
		viewholder.nameTv.setText(item.goods_name);
		viewholder.introTv.setText(TextUtils.isEmpty(item.goods_content) ? "" : item.goods_content + "");
		viewholder.countTv.setText(item.goods_num + "");
		// line total: unit price times quantity
		String amount = "" + item.goods_price.multiply(new BigDecimal(item.goods_num));
		// BigDecimal keeps the price's scale, so a price of 12.50 with goods_num 3 displays as
		// 37.50. The text carries no currency sign.
		viewholder.amountTv.setText(amount);
		

		return convertView;

	}

	public class ViewHolder {
		public TextView nameTv,introTv,countTv,amountTv;
		public ImageView thumbnailIv;
	}
}
