/*
 * Lists the user's private exclusive services, one Shop per row, with photo, description, name,
 * star rating and unread message count. Each row offers three actions, and each action's view
 * carries the Shop as its tag. The photo opens a detail screen. The consult text asks CallPhoneBiz
 * to place a call with the stored token. The clause text asks UnlockMyPrivateServiceBiz to end the
 * service. Results are reported by toasts, and the list itself is never changed here.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.CallTempActivity;
import com.app.tophr.activity.MyPrivateExclusiveDetailActivity;
import com.app.tophr.bean.CallPhoneBean;
import com.app.tophr.bean.Shop;
import com.app.tophr.biz.CallPhoneBiz;
import com.app.tophr.biz.UnlockMyPrivateServiceBiz;
import com.app.tophr.db.DaoSharedPreferences;

/**
 * 我的--私人专属服务列表Adapter
 */
public class MyPrivateExclusiveAdapter extends BaseAbsAdapter<Shop> {

	private ImageLoader mImageLoader;
	
	public MyPrivateExclusiveAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		final Shop item = getItem(position);

		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.my_private_exclusive_adapter, null);
			holder.photoTv = (ImageView) convertView.findViewById(R.id.photo_iv);
			holder.memoTv = (TextView) convertView.findViewById(R.id.doctor_memo_tv);
			holder.doctorNameTv = (TextView) convertView.findViewById(R.id.doctor_name_tv);
			holder.consultTv = (TextView) convertView.findViewById(R.id.consult_tv);
			holder.clauseTv = (TextView) convertView.findViewById(R.id.clause_tv);
			holder.msgNumTv = (TextView) convertView.findViewById(R.id.msg_tv);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.score_rb);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Resets the photo to the default head image first, so a recycled row does not keep the
		// previous shop's picture.
		holder.photoTv.setImageResource(R.drawable.com_default_head_ic);
		mImageLoader.DisplayImage(item.slogo, holder.photoTv, null,
				false, true);
		
		holder.memoTv.setText(item.description);
		holder.doctorNameTv.setText(item.store_name);
		holder.consultTv.setTag(item);
		// The level is rounded up to a whole star before it is set. For example, a level of 3.2
		// becomes ceil 4.0, then int 4, then 4.0f, so partial stars never show.
		holder.ratingBar.setRating(Float.valueOf((int)Math.ceil(item.level)));
		
		// The badge is hidden only when the count string is exactly "0". Any other value,
		// including "00", is shown as text.
		if (item.msg_count.equals("0")) {
			holder.msgNumTv.setVisibility(View.GONE);
		} else {
			holder.msgNumTv.setText(item.msg_count);
			holder.msgNumTv.setVisibility(View.VISIBLE);
		}
		
		holder.photoTv.setTag(item);
		holder.photoTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyPrivateExclusiveDetailActivity.class);
				intent.putExtra("extra:shop_item", (Shop)v.getTag());
				// Type 0 is passed with the Shop so the detail screen knows which kind of entry
				// opened it.
				intent.putExtra("extra:shop_type", 0);
				mContext.startActivity(intent);
			}
		});
		
		holder.consultTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Shop item = (Shop) v.getTag();
				new CallPhoneBiz(new CallPhoneBiz.OnCallListener() {
					
					@Override
					public void onCallSuccess(CallPhoneBean bean) {
						// A null result does nothing. Types "1" to "3" only show a toast with the
						// content, and any other type opens CallTempActivity.
						if(null != bean) {
							if(bean.type.equals("1")) {
								ToastUtil.show(mContext, bean.content);
							} else if(bean.type.equals("2")) {
								ToastUtil.show(mContext, "2~~!!!" + bean.content);
							} else if(bean.type.equals("3")) {
								ToastUtil.show(mContext, "3~~!!!" + bean.content);
							} else {
								mContext.startActivity(new Intent(mContext, CallTempActivity.class));
							}
						}
					}
					
					@Override
					public void onCallFail(String message, int code) {
						ToastUtil.show(mContext, message);
					}
				}).request(DaoSharedPreferences.getInstance().getCurrentTokenCode(), item.telephone);
			}
		});
		
		holder.clauseTv.setTag(item);
		holder.clauseTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Shop item = (Shop) v.getTag();
				new UnlockMyPrivateServiceBiz(new UnlockMyPrivateServiceBiz.OnUnlockListener() {
					
					@Override
					public void onUnlockSuccess() {
						// A successful unlock only shows a toast. The row stays in the list until
						// the data is reloaded elsewhere.
						ToastUtil.show(mContext, "解除服务成功！");
					}
					
					@Override
					public void onUnlockFail(String message, int errCode) {
						ToastUtil.show(mContext, message);
					}
				}).request(item.store_id);
			}
		});
		
		return convertView;
	}

	private class Holder {
		private ImageView photoTv;
		private TextView memoTv;
		private TextView doctorNameTv;
		private TextView consultTv;
		private TextView clauseTv;
		private TextView msgNumTv;
		private RatingBar ratingBar;
	}
	
}
