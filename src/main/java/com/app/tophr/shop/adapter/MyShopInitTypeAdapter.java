/*
 * Shows BussinessType class names as single-line rows in the nearby_drop_sort_adapter layout. Data
 * and the inflater come from BaseAbsAdapter, and rows reuse a Holder stored in the view tag.
 */
package com.app.tophr.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.shop.bean.BussinessType;

public class MyShopInitTypeAdapter extends BaseAbsAdapter<BussinessType> {

	public MyShopInitTypeAdapter(Context context) {
		super(context);
	}

	/**
	 * Only silences the lint warning; no colour resource is set here.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BussinessType entity = getItem(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.nearby_drop_sort_adapter, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// An empty or null class_name shows blank, which also clears a recycled row's old text.
		holder.nameTv.setText(TextUtils.isEmpty(entity.class_name) ? ""
				: entity.class_name);
		return convertView;
	}

	/**
	 * Holds the row's name view.
	 */
	private class Holder {
		private TextView nameTv;
	}

}
