/*
 * Drives a fixed four-row message box: order, news, store and account, in that order. Row titles
 * come from the message_array string array by position. Each row's preview text, icon and
 * new-marker come from the matching part of the MessageBoxIndexBean passed to setData. Until
 * setData supplies a non-null bean, rows show only their titles.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.city.bean.MessageBoxIndexBean;

/**
 *	 消息盒子的adapter
 *	@ClassName: CityMessageBoxAdpter
 */
public class CityMessageBoxAdpter extends BaseAbsAdapter<MessageBoxIndexBean> {

	/**
	 * Null until setData is called; read by getView on every bind.
	 */
	private MessageBoxIndexBean mMessageInfo;

	public CityMessageBoxAdpter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_message_box_adpter, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.isNewsImg = (ImageView) convertView.findViewById(R.id.is_news_img);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//设置头上name
		holder.nameTv.setText(mContext.getResources().getStringArray(R.array.message_array)[position]);
		
		// Titles are set before this check, so with no data each row keeps only its title;
		// message_array must hold at least four entries, or indexing by position throws.
		if (mMessageInfo == null) {
			return convertView;
		}
		
		//设置提示语
		switch (position) {
		// A missing part or an empty body shows 暂无内容; the new-marker is shown only when is_new
		// equals 1 and is hidden otherwise, including when the part is null.
		case 0:
			holder.contentTv.setText(mMessageInfo.order == null || TextUtils.isEmpty(mMessageInfo.order.message_body) ? "暂无内容":mMessageInfo.order.message_body);
			holder.iconIv.setImageResource(R.drawable.city_message_bog_order_ic);//设置头像
			if (mMessageInfo.order != null && mMessageInfo.order.is_new == 1) {//设置状态
				holder.isNewsImg.setVisibility(View.VISIBLE);
			}else {
				holder.isNewsImg.setVisibility(View.GONE);
			}
			break;
		case 1:
			holder.contentTv.setText(mMessageInfo.news == null ||TextUtils.isEmpty(mMessageInfo.news.message_body)? "暂无内容":mMessageInfo.news.message_body);
			holder.iconIv.setImageResource(R.drawable.city_message_bog_news_ic);//设置头像
			if (mMessageInfo.news != null && mMessageInfo.news.is_new == 1) {//设置状态
				holder.isNewsImg.setVisibility(View.VISIBLE);
			}else {
				holder.isNewsImg.setVisibility(View.GONE);
			}
			break;
		case 2:
			holder.contentTv.setText(mMessageInfo.store == null || TextUtils.isEmpty(mMessageInfo.store.message_body) ? "暂无内容":mMessageInfo.store.message_body);
			holder.iconIv.setImageResource(R.drawable.city_message_bog_shop_ic);//设置头像
			if (mMessageInfo.store != null && mMessageInfo.store.is_new == 1) {//设置状态
				holder.isNewsImg.setVisibility(View.VISIBLE);
			}else {
				holder.isNewsImg.setVisibility(View.GONE);
			}
			break;
		case 3:
			holder.contentTv.setText(mMessageInfo.account == null ||TextUtils.isEmpty(mMessageInfo.account.message_body)? "暂无内容":mMessageInfo.account.message_body);
			holder.iconIv.setImageResource(R.drawable.city_message_bog_shop_ic);//设置头像
			if (mMessageInfo.account != null && mMessageInfo.account.is_new == 1) {//设置状态
				holder.isNewsImg.setVisibility(View.VISIBLE);
			}else {
				holder.isNewsImg.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return convertView;
	
	}
	
	private class ViewHolder {
		private TextView nameTv;
		private TextView contentTv;
		private ImageView iconIv;
		private ImageView isNewsImg;
	}
	
	/**
	 * Replaces the whole bean and notifies the list so all four rows are rebound.
	 */
	public void setData(MessageBoxIndexBean messageInfo){
		this.mMessageInfo = messageInfo;
		notifyDataSetChanged();
	}
	/**
	 * The row count does not depend on the data, so positions 0 to 3 always map to the four cases
	 * in getView.
	 */
	@Override
	public int getCount() {
		return 4;
	}
	
}
