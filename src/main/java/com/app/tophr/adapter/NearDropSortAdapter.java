/*
 * Lists nearby sort rules by name, one TextView per row, reusing rows through a Holder kept in the
 * view's tag.
 */
package com.app.tophr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.bean.NearbyOrderRule;

/**
 * 附近：排序adapte
 * 
 */
public class NearDropSortAdapter extends BaseAbsAdapter<NearbyOrderRule> {

	public NearDropSortAdapter(Context context) {
		super(context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyOrderRule item = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.nearby_drop_sort_adapter, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// A null or empty name is shown as blank text rather than skipped, which also clears
		// whatever a recycled row showed before.
		holder.nameTv.setText(TextUtils.isEmpty(item.name)?"":item.name);
		return convertView;
	}

	private class Holder {
		private TextView nameTv;
	}

}
