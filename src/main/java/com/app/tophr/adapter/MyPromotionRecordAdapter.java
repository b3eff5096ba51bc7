/*
 * Shows promotion records, one row per PromotionRecord, with a status label, a phone number and a
 * registration time. Rows reuse views through a Holder and rebind all three fields on each call.
 */
package com.app.tophr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.bean.PromotionRecord;

public class MyPromotionRecordAdapter extends BaseAbsAdapter<PromotionRecord> {

	public MyPromotionRecordAdapter(Context context) {
		super(context);
	}

	/**
	 * All three fields are set on every bind, so a recycled row never shows the previous record's
	 * label, phone or time.
	 */
	@SuppressLint("ResourceAsColor") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		final PromotionRecord item = getItem(position);

		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.my_promotion_record_adapter, null);
			holder.isSuccTv = (TextView) convertView.findViewById(R.id.yes_no_tv);
			holder.phoneTv = (TextView) convertView.findViewById(R.id.phone_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Only 0 and 1 set the label; any other status clears it.
		switch (item.status) {
		case 0:
			holder.isSuccTv.setText("注册成功");
			break;
		case 1:
			holder.isSuccTv.setText("已升级为会员");
			break;
		default:
			holder.isSuccTv.setText("");
			break;
		}
		
		// The phone and time are shown exactly as stored, with no formatting.
		holder.phoneTv.setText(item.phone);
		holder.timeTv.setText(item.regtime);
		
		return convertView;
	}

	/**
	 * Holds the three text views found once per inflated row.
	 */
	private class Holder {
		private TextView phoneTv;
		private TextView timeTv;
		private TextView isSuccTv;
	}
	
}
