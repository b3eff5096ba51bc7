/*
 * Lists the goods on an order confirmation, showing each item's quantity, name and line total, and
 * reusing rows through a Holder in the view's tag.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.shop.bean.Goods;

import java.math.BigDecimal;

/**
 * 附近：订单确认adapter
 * 
 */
public class NearbyOrderConfrimAdapter extends BaseAbsAdapter<Goods> {

	public NearbyOrderConfrimAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Goods item = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.nearby_order_confirm_adapter, null);
			holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The quantity is concatenated with a unit suffix, so 3 shows 3份.
		holder.numTv.setText(item.goods_num+"份");
		// The line total is unit price times quantity computed with BigDecimal, so a price of
		// 12.50 and a quantity of 3 gives ¥37.50 with no floating-point rounding.
		holder.priceTv.setText("¥"+item.goods_price.multiply(new BigDecimal(item.goods_num)));
		holder.nameTv.setText(item.goods_name);
		return convertView;
	}

	private class Holder {
		private TextView numTv;
		private TextView nameTv;
		private TextView priceTv;
	}

}
