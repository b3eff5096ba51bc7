/*
 * Shows Area names, one text row each, in the nearby_drop_sort_adapter layout. Items and the
 * inflater come from BaseAbsAdapter, and recycled rows reuse the Holder kept in their tag.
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
import com.app.tophr.city.bean.Area;

public class MyShopGetStreetListAdapter extends BaseAbsAdapter<Area> {

	public MyShopGetStreetListAdapter(Context context) {
		super(context);
	}

	/**
	 * Suppresses the lint check only; no colour is set below.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Area entity = getItem(position);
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
		// A null or empty area_name becomes an empty string, which also clears text left from a
		// recycled row.
		holder.nameTv.setText(TextUtils.isEmpty(entity.area_name) ? ""
				: entity.area_name);
		return convertView;
	}

	/**
	 * Holds the single name view of a row.
	 */
	private class Holder {
		private TextView nameTv;
	}

}
