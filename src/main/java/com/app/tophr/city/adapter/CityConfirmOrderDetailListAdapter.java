/*
 * Adapter for the goods rows nested inside each confirm-order row. getView inflates
 * city_confirm_order_detail_list_item only when no recycled view is passed. It looks up the image,
 * name, count, price and discount views once and keeps them in a Holder set as the view tag, so
 * later binds reuse the same lookups.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.shop.bean.Goods;

/**
 * 填写订单支付列表
 *	@ClassName: CityConfirmOrderDetailListAdapter
 */
public class CityConfirmOrderDetailListAdapter extends BaseAbsAdapter<Goods>{

	public CityConfirmOrderDetailListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup paramViewGroup) {
		Goods goods = getItem(position);
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.city_confirm_order_detail_list_item, null);
			holder.headIv = (ImageView) view.findViewById(R.id.head_iv);
			holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
			holder.numTv = (TextView) view.findViewById(R.id.num_tv);
			holder.moneyTv = (TextView) view.findViewById(R.id.money_tv);
			holder.discountTv = (TextView) view.findViewById(R.id.discount_tv);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		return view;
	}
	
	/**
	 * Holds references to the row's child views so findViewById runs once per inflated row rather
	 * than on every bind.
	 */
	private class Holder{
		private ImageView headIv;
		private TextView nameTv;
		private TextView numTv;
		private TextView moneyTv;
		private TextView discountTv;
	}
}
