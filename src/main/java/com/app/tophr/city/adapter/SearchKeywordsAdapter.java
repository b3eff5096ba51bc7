/*
 * Binds keyword-search results into rows showing logo, praise rate, name, per-person spend,
 * comment count, distance, address and a type tag chosen from store_type. Each text field gets a
 * fixed fallback when empty, so a recycled row never keeps the previous item's text.
 */
package com.app.tophr.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.city.bean.SearchKeyResultItem;

/**
 * @Description: 搜索关键字结果列表适配器
 */
public class SearchKeywordsAdapter extends BaseAbsAdapter<SearchKeyResultItem> {
	// 图片加载
	private ImageLoader mImageLoader;

	public SearchKeywordsAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
		// Placeholder shown while a logo loads or when none is given.
		mImageLoader.setDefaultResId(R.drawable.com_default_head_ic);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchKeyResultItem searchKeyResultItem = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.search_key_listitem, null);
			viewHolder.logoImg = (ImageView) convertView
					.findViewById(R.id.logo_img);
			viewHolder.praiseTv = (TextView) convertView
					.findViewById(R.id.praise_tv);
			viewHolder.titleTv = (TextView) convertView
					.findViewById(R.id.title_tv);
			viewHolder.consumeTv = (TextView) convertView
					.findViewById(R.id.consume_tv);
			viewHolder.evaluateTv = (TextView) convertView
					.findViewById(R.id.evaluate_tv);
			viewHolder.distanceTv = (TextView) convertView
					.findViewById(R.id.distance_tv);
			viewHolder.addressTv = (TextView) convertView
					.findViewById(R.id.address_tv);
			viewHolder.typeTv = (TextView) convertView
					.findViewById(R.id.type_tv);
			// Caching the holder on the row means recycled rows skip the findViewById calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.praiseTv
				.setText(TextUtils.isEmpty(searchKeyResultItem.praise) ? ""
						: "好评率 " + searchKeyResultItem.praise);
		viewHolder.titleTv
				.setText(TextUtils.isEmpty(searchKeyResultItem.store_name) ? ""
						: searchKeyResultItem.store_name);
		// An empty person_consume still shows the label prefix, just with no amount after it.
		viewHolder.consumeTv
				.setText(TextUtils.isEmpty(searchKeyResultItem.person_consume) ? "人均消费 ¥"
						: "人均消费 ¥" + searchKeyResultItem.person_consume);
		// An empty comment_count shows "0人评价", while a non-empty one is followed by "人评论".
		viewHolder.evaluateTv
				.setText(TextUtils.isEmpty(searchKeyResultItem.comment_count) ? "0人评价"
						: searchKeyResultItem.comment_count + "人评论");
		viewHolder.distanceTv
				.setText(TextUtils.isEmpty(searchKeyResultItem.distance) ? ""
						: searchKeyResultItem.distance);
		viewHolder.addressTv
				.setText(TextUtils.isEmpty(searchKeyResultItem.address) ? ""
						: searchKeyResultItem.address);

		// The tag is cleared first because the switch leaves unmatched types, e.g. 5, untouched,
		// and a recycled row would otherwise keep the old tag.
		viewHolder.typeTv.setText("");
		viewHolder.typeTv.setBackgroundResource(0);
		if (!TextUtils.isEmpty(searchKeyResultItem.store_type)) {
			// store_type has to be numeric here; a non-numeric value makes Integer.valueOf throw
			// NumberFormatException.
			switch (Integer.valueOf(searchKeyResultItem.store_type)) {
			case 1:
			case 2:
				viewHolder.typeTv.setText("店铺");
				viewHolder.typeTv
						.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
				break;
			case 3:
				viewHolder.typeTv.setText("公司");
				viewHolder.typeTv
						.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
				break;
			// Types 0 and 4 share the green background but show different text.
			case 0:
				viewHolder.typeTv.setText("新闻台");
				viewHolder.typeTv
						.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
				break;
			case 4:
				viewHolder.typeTv.setText("社团组织");
				viewHolder.typeTv
						.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
				break;
			}
		}

		// The constructor's default image stands in until the logo loads or when it is missing.
		mImageLoader.DisplayImage(searchKeyResultItem.logo,
				viewHolder.logoImg, null, false, false);

		return convertView;
	}

	/**
	 * Holds one row's child views, looked up once when the row is inflated.
	 */
	private class ViewHolder {
		private ImageView logoImg;
		private TextView praiseTv;
		private TextView titleTv;
		private TextView consumeTv;
		private TextView evaluateTv;
		private TextView distanceTv;
		private TextView addressTv;
		private TextView typeTv;
	}

}
