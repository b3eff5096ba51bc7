/*
 * Lists shop managers by nickname, followed in parentheses by their registered name, or by 未登记
 * when that name is null or empty.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.city.bean.Manager;

/**
 * 店铺资料
 * @ClassName CityCustomServiceAdapter
 */
public class CityCustomServiceAdapter extends BaseAbsAdapter<Manager>{

	
	public CityCustomServiceAdapter(Context context){
		super(context);
	}
	@Override
	public View getView(int position, View view, ViewGroup paramViewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.city_custom_service_item, null);
			viewHolder.customName = (TextView) view.findViewById(R.id.cuotom_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		String name = getItem(position).name;
		String nickname = getItem(position).nickname;
		// Example: nickname "abc" with name "" gives "abc(未登记)"; with name "xyz" it gives
		// "abc(xyz)". The item is fetched once for each field.
		viewHolder.customName.setText(TextUtils.isEmpty(name)?nickname+"(未登记)":nickname+"("+name+")");
		return view;
	}
	
	private class ViewHolder{
		private TextView customName;
	}
}
