/*
 * Shows each String item as the text of one city_label_item row, inflating a row only when no
 * recycled view is given and caching its TextView in a ViewHolder kept as the view tag.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;

/**
 * 标签
 *	@ClassName: CityLabelAdapter
 */
public class CityLabelAdapter extends BaseAbsAdapter<String>{
	
	public CityLabelAdapter(Context context){
		super(context);
	}
	@Override
	public View getView(int position, View view, ViewGroup paramViewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.city_label_item, null);
			viewHolder.labelName = (TextView) view.findViewById(R.id.label_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.labelName.setText(getItem(position));
		return view;
	}
	
	private class ViewHolder{
		private TextView labelName;
	}
}
