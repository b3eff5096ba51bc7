/*
 * Builds one row per Goods item for the order confirmation list, each row holding a store-name
 * TextView and a nested ListView. getView reuses cached views through the Holder tag and attaches
 * a newly created CityConfirmOrderDetailListAdapter to the nested list on every call.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.shop.bean.Goods;

public class CityConfirmOrderAdapter extends BaseAbsAdapter<Goods>{

	public CityConfirmOrderAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup paramViewGroup) {
		Goods goods = getItem(position);
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.city_confirm_order_item, null);
			holder.storeNameTv = (TextView) view.findViewById(R.id.store_name_tv);
			holder.confirmOrderListview = (ListView) view.findViewById(R.id.city_confirm_order_listView);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		//设置适配器
		CityConfirmOrderDetailListAdapter  adapter = new CityConfirmOrderDetailListAdapter(mContext);
		// A fresh adapter is set each time the row is bound, so a recycled row drops whatever
		// inner adapter it held before.
		holder.confirmOrderListview.setAdapter(adapter);
		return view;
	}
	
	private class Holder{
		private TextView storeNameTv;//店铺名称
		private ListView confirmOrderListview;//商品详情
	}
}
