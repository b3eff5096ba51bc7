/*
 * Binds a list of StoreInfo records to rows of the city_check_more_item layout, showing logo,
 * name, rating, average spend, comment count, distance, address and a colored type tag. getView
 * inflates a row only when the list passes no recycled view. It caches the row's child views in a
 * ViewHolder stored as the view tag, then rebinds every field from the item at that position.
 * Logos are loaded through one shared ImageLoader that falls back to the default avatar.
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
import com.app.tophr.city.bean.StoreInfo;

/**
 * 查看更多
 * @ClassName: CityCheckMoreAdapter 
 */
public class CityCheckMoreAdapter extends BaseAbsAdapter<StoreInfo>{

	/**
	 * One loader serves every row; its default resource is set once in the constructor, so rows
	 * whose logo cannot be shown get the common avatar.
	 */
	private ImageLoader mImageLoader;
	public CityCheckMoreAdapter(Context context){
		super(context);
		mImageLoader = new ImageLoader(context);
		mImageLoader.setDefaultResId(R.drawable.common_default_avatar);// 默认图片
	}
	@Override
	public View getView(int position, View view, ViewGroup paramViewGroup) {
		ViewHolder viewHolder;
		StoreInfo storeInfo = getItem(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.city_check_more_item, null);
			viewHolder.logoImg = (ImageView) view.findViewById(R.id.logo_img);
			viewHolder.praiseTv = (TextView) view.findViewById(R.id.praise_tv);
			viewHolder.titleTv = (TextView) view.findViewById(R.id.title_tv);
			viewHolder.consumeTv = (TextView) view.findViewById(R.id.consume_tv);
			viewHolder.evaluateTv = (TextView) view.findViewById(R.id.evaluate_tv);
			viewHolder.distanceTv = (TextView) view.findViewById(R.id.distance_tv);
			viewHolder.addressTv = (TextView) view.findViewById(R.id.address_tv);
			viewHolder.typeTv = (TextView) view.findViewById(R.id.type_tv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Empty or null fields become empty text rather than being skipped, so a recycled row does
		// not keep the previous store's value; a praise of "95%" shows as "好评率 95%".
		viewHolder.praiseTv.setText(TextUtils.isEmpty(storeInfo.praise)?"":"好评率 "+storeInfo.praise);
		viewHolder.titleTv.setText(TextUtils.isEmpty(storeInfo.store_name)?"":storeInfo.store_name);
		// Spend always keeps its label and currency sign, so an empty value renders as "人均消费 ¥"
		// and "58" as "人均消费 ¥58".
		viewHolder.consumeTv.setText(TextUtils.isEmpty(storeInfo.person_consume)?"人均消费 ¥":"人均消费 ¥"+storeInfo.person_consume);
		// An empty count reads "0人评价", while a count such as "12" reads "12人评论".
		viewHolder.evaluateTv.setText(TextUtils.isEmpty(storeInfo.comment_count)?"0人评价":storeInfo.comment_count+"人评论");
		viewHolder.distanceTv.setText(TextUtils.isEmpty(storeInfo.distance)? "" :storeInfo.distance);
		viewHolder.addressTv.setText(TextUtils.isEmpty(storeInfo.address)? "" :storeInfo.address);
		
		// store_type must hold a decimal integer, or Integer.valueOf throws NumberFormatException.
		// Codes 1 and 2 share the shop tag, and codes outside 0 to 4 leave the tag blank.
		viewHolder.typeTv.setText("");
		// Text and background are cleared before the switch because a recycled row may still carry
		// the previous store's tag; resource id 0 removes the background.
		viewHolder.typeTv.setBackgroundResource(0);
		if(!TextUtils.isEmpty(storeInfo.store_type)){
			switch (Integer.valueOf(storeInfo.store_type)) {
			case 0:
				viewHolder.typeTv.setText("新闻台");
				viewHolder.typeTv.setBackgroundResource((R.drawable.mycollection_tag_bg_green));
				break;
			case 1:
			case 2:
				viewHolder.typeTv.setText("店铺");
				viewHolder.typeTv.setBackgroundResource((R.drawable.mycollection_tag_bg_orange));
				break;
			case 3:
				viewHolder.typeTv.setText("公司");
				viewHolder.typeTv.setBackgroundResource((R.drawable.mycollection_tag_bg_blue));
				break;
			case 4:
				viewHolder.typeTv.setText("社团组织");
				viewHolder.typeTv.setBackgroundResource((R.drawable.mycollection_tag_bg_green));
				break;
			default:
				break;
			}
		}
		// Requested on every bind, including for recycled rows, so each row asks for its own
		// store's logo.
		mImageLoader.DisplayImage(storeInfo.logo, viewHolder.logoImg, null, false, false);
		return view;
	}
	
	private class ViewHolder{
		private ImageView logoImg;
		private TextView titleTv,praiseTv,consumeTv,evaluateTv;
		private TextView distanceTv,addressTv;
		private TextView typeTv;
	}
}
