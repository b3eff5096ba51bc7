/*
 * Shows a list of MyMessage entries, one inflated row per item, and reuses recycled rows through a
 * Holder kept in each row's tag. The row icon depends on message_type: type 0 loads the item's
 * avatar through the shared ImageLoader, types 1 to 3 use fixed drawables, and any other type gets
 * a fallback icon. A count badge appears only when msg_count has a value other than "0".
 */
package com.app.tophr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.bean.MyMessage;

public class MyMessageAdapter extends BaseAbsAdapter<MyMessage> {

	private ImageLoader mImageLoader;

	public MyMessageAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMessage item = getItem(position);

		Holder holder = null;
		// A row is inflated only when no recycled view is passed in; the Holder stores its five
		// child views in the tag, so later binds skip the findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.my_message_adapter, null);
			holder.picIv = (ImageView) convertView.findViewById(R.id.pic_iv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
			holder.msgTv = (TextView) convertView.findViewById(R.id.msg_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		switch (item.message_type) {
		// Type 0 sets the default picture first, so a reused row does not keep the previous row's
		// icon until the avatar load replaces it. The other types never call the loader.
		case 0:
			holder.picIv.setImageResource(R.drawable.nearby_dining_default_item_ic);
			mImageLoader.DisplayImage(item.avatar, holder.picIv, null, false, true);
			break;
		case 1:
			holder.picIv.setImageResource(R.drawable.my_message_order_ic);
			break;
		case 2:
			holder.picIv.setImageResource(R.drawable.my_message_activity_ic);
			break;
		case 3:
			holder.picIv.setImageResource(R.drawable.my_message_phone_ic);
			break;

		default:
			holder.picIv.setImageResource(R.drawable.my_message_service_ic);
			break;
		}

		holder.timeTv.setText(item.message_time);
		holder.titleTv.setText(item.message_title);
		holder.content_tv.setText(item.message_body);
		// A null, empty or "0" count hides the badge with GONE, which also frees its space. A
		// count such as "5" shows the badge with the text 5.
		if (TextUtils.isEmpty(item.msg_count) ||item.msg_count.equals("0")) {
			holder.msgTv.setVisibility(View.GONE);
		} else {
			holder.msgTv.setVisibility(View.VISIBLE);
			holder.msgTv.setText(item.msg_count + "");
		}
		
		return convertView;
	}

	private class Holder {
		private ImageView picIv;
		private TextView timeTv, titleTv, content_tv, msgTv;
	}

}
