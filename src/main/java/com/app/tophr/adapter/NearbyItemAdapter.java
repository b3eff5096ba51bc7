/*
 * Binds each Shop to a row of the nearby merchant list. A row shows the logo, star rating, name,
 * comment count, average spend, label, district, distance, and a one-character badge chosen from
 * the shop's s_class_id. Rows reuse a Holder kept in the view's tag, so each bind resets every
 * view it changes, including visibilities.
 */
package com.app.tophr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.bean.Shop;

/**
 * 附近：商家列表adapter
 * 
 */
public class NearbyItemAdapter extends BaseAbsAdapter<Shop> {

	/**
	 * Shared by all rows to load shop logos.
	 */
	private ImageLoader mImageLoader;
	
	public NearbyItemAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Shop item = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.nearby_adapter, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.scoreRb = (RatingBar) convertView.findViewById(R.id.score_rb);
			holder.commentNumTv = (TextView) convertView.findViewById(R.id.comment_num_tv);
			holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
			holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
			holder.districtTv = (TextView) convertView.findViewById(R.id.district_tv);
			holder.distanceTv = (TextView) convertView.findViewById(R.id.distance_tv);
			holder.shopIv = (ImageView) convertView.findViewById(R.id.shop_iv);
			holder.diningTypeTv = (TextView) convertView.findViewById(R.id.dining_type_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The default drawable is set before loading, so a recycled ImageView shows it rather than
		// the previous shop's logo until DisplayImage replaces it.
		holder.shopIv.setImageResource(R.drawable.com_default_head_ic);
		mImageLoader.DisplayImage(item.logo, holder.shopIv, null,
				false, true);
		//评分向上取整
		holder.scoreRb.setRating(Float.valueOf((int)Math.ceil(item.level)));
		holder.nameTv.setText(TextUtils.isEmpty(item.store_name)?"":item.store_name);
		// comment_count is concatenated directly, so a count of 12 shows 12评论.
		holder.commentNumTv.setText(item.comment_count+"评论");
		// Blank when person_consume is empty; otherwise a value of 35 reads 人均35元.
		holder.priceTv.setText(TextUtils.isEmpty(item.person_consume)?"":"人均"+item.person_consume+"元");
		// label and business_district go straight to setText with no empty check.
		holder.typeTv.setText(item.label);
		holder.districtTv.setText(item.business_district);
		// An empty distance hides the view entirely (GONE) rather than showing blank text. The
		// else branch restores visibility for recycled rows.
		if (TextUtils.isEmpty(item.distance)) {
			holder.distanceTv.setVisibility(View.GONE);
		}else {
			holder.distanceTv.setVisibility(View.VISIBLE);
			holder.distanceTv.setText(item.distance);
		}
		
		// s_class_id must be a decimal integer string. Anything else makes parseInt throw
		// NumberFormatException, and the row cannot be bound.
		int parseInt = Integer.parseInt(item.s_class_id);
		// Each listed class id gets a visible badge with its own text and background colour. Ids
		// 90 to 95 all share one badge.
		switch (parseInt) {
		case 28:
			holder.diningTypeTv.setVisibility(View.VISIBLE);
			holder.diningTypeTv.setText("订");
			holder.diningTypeTv.setBackgroundResource(R.color.nearby_item_dingzuo_color);
			break;
		case 30:
			holder.diningTypeTv.setVisibility(View.VISIBLE);
			holder.diningTypeTv.setText("外");
			holder.diningTypeTv.setBackgroundResource(R.color.nearby_item_waimai_color);
			break;
		case 67:
			holder.diningTypeTv.setVisibility(View.VISIBLE);
			holder.diningTypeTv.setText("网");
			holder.diningTypeTv.setBackgroundResource(R.color.title_bg);
			break;
		case 70:
			holder.diningTypeTv.setVisibility(View.VISIBLE);
			holder.diningTypeTv.setText("成");
			holder.diningTypeTv.setBackgroundResource(R.color.nearby_item_chengren_color);
			break;
		case 84:
			holder.diningTypeTv.setVisibility(View.VISIBLE);
			holder.diningTypeTv.setText("幼");
			holder.diningTypeTv.setBackgroundResource(R.color.nearby_item_youer_color);
			break;
		case 90:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
			holder.diningTypeTv.setVisibility(View.VISIBLE);
			holder.diningTypeTv.setText("住");
			holder.diningTypeTv.setBackgroundResource(R.color.lime_green);
			break;
			
		// Other ids hide the badge; the text and background are still reset even though they are
		// not visible.
		default:
			holder.diningTypeTv.setVisibility(View.GONE);
			holder.diningTypeTv.setText("无");
			holder.diningTypeTv.setBackgroundResource(R.color.nearby_item_dingzuo_color);
			break;
		}
		return convertView;
	}

	private class Holder {
		private TextView nameTv;
		private RatingBar scoreRb;
		private TextView commentNumTv;
		private TextView priceTv;
		private TextView typeTv;
		private TextView districtTv;
		private TextView distanceTv;
		private ImageView shopIv;
		private TextView diningTypeTv;
	}

}
