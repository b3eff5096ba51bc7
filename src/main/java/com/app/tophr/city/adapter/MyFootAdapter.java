/*
 * Lists shop records and groups them by last_time, showing a row's time label only when it differs
 * from the row above. Each row also shows logo, name, praise rate, comment count, per-person
 * spend, address, an optional distance and a type tag chosen from shop.type. Items and the
 * inflater come from BaseAbsAdapter.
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
import com.app.tophr.bean.Shop;

/**
 * @Description: 我的足迹适配器
 */
public class MyFootAdapter extends BaseAbsAdapter<Shop> {

	private ImageLoader mImageLoader;

	public MyFootAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		Shop shop = getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.my_foot_item, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.praiseTv = (TextView) convertView
					.findViewById(R.id.praise_tv);
			holder.commentNumTv = (TextView) convertView
					.findViewById(R.id.comment_num_tv);
			holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
			holder.districtTv = (TextView) convertView
					.findViewById(R.id.district_tv);
			holder.distanceTv = (TextView) convertView
					.findViewById(R.id.distance_tv);
			holder.shopIv = (ImageView) convertView.findViewById(R.id.shop_iv);
			holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The label drops the year part through getCurrentTime; the grouping below compares the
		// raw last_time.
		holder.timeTv.setText(getCurrentTime(shop.last_time));
		// Only neighbouring rows are merged: last_time values A, A, B label rows 0 and 2, while A,
		// B, A label all three.
		if (position == 0) {
			holder.timeTv.setVisibility(View.VISIBLE);
		} else {
			if (position != 0) {
				if (shop.last_time.equals(getItem(position - 1).last_time)) {
					holder.timeTv.setVisibility(View.GONE);
				} else {
					holder.timeTv.setVisibility(View.VISIBLE);
				}
			}

		}

		// 设置头像
		holder.shopIv.setImageResource(R.drawable.com_default_head_ic);
		mImageLoader.DisplayImage(shop.logo, holder.shopIv, null, false, true);

		holder.praiseTv.setText(TextUtils.isEmpty(shop.praise) ? "" : "好评率 "
				+ shop.praise);
		holder.nameTv.setText(TextUtils.isEmpty(shop.store_name) ? ""
				: shop.store_name);
		holder.commentNumTv.setText(shop.comment_count + "人评论");
		// An empty or "0" person_consume shows the no-spend text; otherwise the value is wrapped,
		// e.g. "45" gives 人均45元.
		holder.priceTv
				.setText(TextUtils.isEmpty(shop.person_consume) ? "暂无人均消费"
						: shop.person_consume.equals("0") ? "暂无人均消费" : "人均"
								+ shop.person_consume + "元");
		holder.districtTv.setText(shop.address);
		// 距离为空时，不显示
		if (TextUtils.isEmpty(shop.distance)) {
			holder.distanceTv.setVisibility(View.GONE);
		} else {
			holder.distanceTv.setVisibility(View.VISIBLE);
			holder.distanceTv.setText("距离" + shop.distance);
		}

		// 设置店铺或公司的标识
		switch (shop.type) {
		case 1:
		case 2:
			holder.typeTv.setVisibility(View.VISIBLE);
			holder.typeTv.setText("店铺");
			holder.typeTv.setBackgroundResource(R.color.shop_btn_color);

			break;
		case 3:
			holder.typeTv.setVisibility(View.VISIBLE);
			holder.typeTv.setText("公司");
			holder.typeTv.setBackgroundResource(R.color.company_btn_color);
			break;
		case 4:
			holder.typeTv.setVisibility(View.VISIBLE);
			holder.typeTv.setText("社团组织");
			holder.typeTv.setBackgroundResource(R.color.article_btn_color);
			break;
		default:
			holder.typeTv.setVisibility(View.GONE);
			break;
		}

		return convertView;
	}

	/**
	 * 去掉时间中“年”及之前的部分，没有“年”时原样返回
	 */
	public String getCurrentTime(String time) {
		String[] str = time.split("年");
		StringBuffer currentTime = new StringBuffer();
		if (str.length > 1) {
			return str[1];
		} else {
			return time;
		}

	}

	/**
	 * Holds one row's child views, looked up once when the row is inflated.
	 */
	private class Holder {
		private TextView nameTv;
		private TextView timeTv;
		private TextView praiseTv;
		private TextView commentNumTv;
		private TextView priceTv;
		private TextView districtTv;
		private TextView distanceTv;
		private ImageView shopIv;
		private TextView typeTv;
	}

}
