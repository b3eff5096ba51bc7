/*
 * Shows a message thread in two row layouts chosen per item. getItemViewType picks the layout, and
 * getViewTypeCount reports two types so the list only recycles rows of the same layout. Rows in
 * the "me" layout load the logo URL passed to the constructor, while other rows load the message's
 * own avatar. Long-pressing the content text opens a copy dialog with that text.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.bean.Message;
import com.app.tophr.common.CopyCommon;
import com.app.tophr.utils.TimeUtil;

public class MessageAdapter extends BaseAbsAdapter<Message> {
	private static final int TYPE_MAX_COUNT = 2;
	private static final int TYPE_CUSTOMER = 0;
	private static final int TYPE_ME = 1;
	private ImageLoader mImageLoader;
	private String mLogo;

	public MessageAdapter(Context context, String Logo) {
		super(context);
		mLogo = Logo;
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public int getItemViewType(int position) {
		Message item = getItem(position);
		// A message type of 0 maps to view type 1 (the me layout), and any other message type maps
		// to view type 0 (the customer layout).
		return item.getType() == TYPE_CUSTOMER ? TYPE_ME : TYPE_CUSTOMER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Message item = getItem(position);
		int type = getItemViewType(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			switch (type) {
			case TYPE_CUSTOMER:
				convertView = mInflater.inflate(R.layout.message_leave_customer_item, null);
				break;
			case TYPE_ME:
				convertView = mInflater.inflate(R.layout.message_leave_me_item, null);
				break;
			}
			holder.avatarIv = (ImageView) convertView.findViewById(R.id.avatar_iv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_iv);
			holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The placeholder is set before loading starts, so a recycled row does not show the
		// previous avatar while the new one loads.
		holder.avatarIv.setImageResource(R.drawable.nearby_dining_default_item_ic);
		if (type != TYPE_ME) {
			mImageLoader.DisplayImage(item.getAvatar(), holder.avatarIv, null, false, true);
		} else {
			mImageLoader.DisplayImage(mLogo, holder.avatarIv, null, false, true);
		}
		// Null or empty content shows as an empty string. The time goes through TimeUtil only when
		// it is non-empty.
		holder.contentTv.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
		holder.dateTv.setText(TextUtils.isEmpty(item.getCreatetime()) ? "" : TimeUtil.convertTime(item.getCreatetime()));
		holder.contentTv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				String content = ((TextView) v).getText().toString();
				CopyCommon.showCopyDialog(mContext, content);
				// Returning false leaves the long click unconsumed, so the event is not marked as
				// handled.
				return false;
			}
		});
		return convertView;
	}

	/**
	 * Must equal the number of distinct values getItemViewType returns, which are 0 and 1.
	 */
	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	private final class Holder {
		public TextView contentTv;
		public TextView dateTv;
		public ImageView avatarIv;
	}
}
