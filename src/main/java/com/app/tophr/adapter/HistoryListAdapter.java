/*
 * Binds call log entries into list rows. Each getView call reuses or inflates a row, keeps its
 * views in a holder, then fills in the name, the number, a day label, a call-type icon and an
 * avatar. When an entry has no avatar, one of four bundled images is picked by list position. The
 * decoded bitmap is stored back on the entry, so later binds of that entry show the same picture
 * even if its position changes.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.bean.Mdl_CallLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 通话记录列表
 */
public class HistoryListAdapter extends BaseAbsAdapter<Mdl_CallLog> {
	/**
	 * Holds only the entry bound by the most recent getView call; each call overwrites it.
	 */
	private Mdl_CallLog mCallLog = null;

	public HistoryListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mCallLog = getItem(position);
		HistoryListHolder holder = null;
		// A row is inflated only when no recycled view is passed in. The holder is stored as the
		// view's tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new HistoryListHolder();
			convertView = mInflater.inflate(R.layout.history_list_adapter, null);
			holder.callTypeIv = (ImageView) convertView.findViewById(R.id.call_log_type_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.call_log_name_tv);
			holder.numberTv = (TextView) convertView.findViewById(R.id.call_log_num_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.call_log_time_tv);
			holder.detailIv = (ImageView) convertView.findViewById(R.id.call_log_more_iv);
			holder.headIv = (ImageView) convertView.findViewById(R.id.call_head_iv);
			convertView.setTag(holder);
		} else {
			holder = (HistoryListHolder) convertView.getTag();
		}
		// 设置信息
		holder.nameTv.setText(mCallLog.getUserName());
		holder.numberTv.setText(mCallLog.getPhoneNum());

		// 设置通话日期，今天、昨天、前天显示文字，其余显示月-日
		Date today = new Date();
		// Only month and day are compared through the "MM-dd" pattern, so the year plays no part
		// in choosing a label.
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd");
		Calendar calendar = Calendar.getInstance();
		long now = calendar.getTimeInMillis();
		// Yesterday and the day before are found by going back 24 and 48 hours in milliseconds
		// from now; one day is 24*60*60*1000 = 86,400,000 ms.
		Date yesterday = new Date(now - 24 * 60 * 60 * 1000);
		Date before = new Date(now - 48 * 60 * 60 * 1000);
		// Only the text before the first newline of the call date is used. It gets a relative
		// label only when it matches one of the three "MM-dd" strings; otherwise it is shown as
		// is.
		String date = mCallLog.getCallDate().split("\n")[0];
		if (date.equals(simpleDateFormat2.format(today))) {
			// 今天
			holder.timeTv.setText(mContext.getResources().getString(R.string.phone_calllog_today));
		} else if (date.equals(simpleDateFormat2.format(yesterday))) {
			// 昨天
			holder.timeTv.setText(mContext.getResources().getString(R.string.phone_calllog_yesterday));
		} else if (date.equals(simpleDateFormat2.format(before))) {
			holder.timeTv.setText(mContext.getResources().getString(R.string.phone_calllog_before));
		} else {
			holder.timeTv.setText(date);
		}

		// Types 1, 2 and 3 each get their own icon. Any other value clears the image, so a
		// recycled row does not keep the previous entry's icon.
		switch (mCallLog.getCallType()) {
		case 1:
			holder.callTypeIv.setImageResource(R.drawable.history_call_in_ic);
			break;
		case 2:
			holder.callTypeIv.setImageResource(R.drawable.history_call_out_ic);
			break;
		case 3:
			holder.callTypeIv.setImageResource(R.drawable.history_call_miss_ic);
			break;
		default:
			holder.callTypeIv.setImageBitmap(null);
			break;
		}
		// 设置头像
		if (mCallLog.getHead() != null) {
			holder.headIv.setImageBitmap(mCallLog.getHead());
		} else {
			// Picks a default avatar by position modulo 4. For example, position 6 gives 6 % 4 = 2
			// and so contact_head_3.
			switch (position % 4) {
			case 0:
				holder.headIv.setImageResource(R.drawable.contact_head_1);
				mCallLog.setHead( BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_1));
				break;
			
			case 1:
				holder.headIv.setImageResource(R.drawable.contact_head_2);
				mCallLog.setHead( BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_2));
				break;
			case 2:
				holder.headIv.setImageResource(R.drawable.contact_head_3);
				mCallLog.setHead( BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_3));
				break;
			case 3:
				holder.headIv.setImageResource(R.drawable.contact_head_4);
				mCallLog.setHead( BitmapFactory.decodeResource(mContext.getResources(), R.drawable.contact_head_4));
				break;
			}
		}
		return convertView;
	}

	private class HistoryListHolder {
		ImageView callTypeIv;
		TextView nameTv;
		TextView numberTv;
		TextView timeTv;
		ImageView detailIv;
		ImageView headIv;
	}
}
