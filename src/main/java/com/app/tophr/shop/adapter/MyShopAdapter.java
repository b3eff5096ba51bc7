/*
 * Shows the user's shops, companies and similar entities as list rows, one MyShopsBean per row.
 * Each bind inflates a fresh row, then sets a coloured type tag, an unread badge, a closed-shop
 * tag, the name and address, and loads the logo through ImageLoader. The flags from setFlagBusy
 * and setIsShowMsg are read on every bind, so a change takes effect on the next redraw.
 */
package com.app.tophr.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.tophr.R;
import com.app.tophr.shop.bean.MyShopsBean;

public class MyShopAdapter extends BaseAbsAdapter<MyShopsBean> {

	/**
	 * Forwarded as the fourth argument of DisplayImage; toggled by the caller through setFlagBusy.
	 */
	private boolean mBusy = false;
	/**
	 * When false, the unread badge is hidden on every row whatever the count.
	 */
	private boolean isShowMsg = true;
	private ImageLoader mImageLoader;

	public MyShopAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	public void setFlagBusy(boolean flagBusy) {
		mBusy = flagBusy;
	}

	public void setIsShowMsg(boolean isShowMsg) {
		this.isShowMsg = isShowMsg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyShopsBean shopsItem = getItem(position);
		ViewHolder holder = new ViewHolder();
		// convertView is ignored and a new row is inflated each time, so no visibility or text
		// carries over from a previous item.
		convertView = mInflater.inflate(R.layout.my_shop_item, null);

		holder.shopLogoIv = (ImageView) convertView.findViewById(R.id.shop_iv);

		holder.shopNameTv = (TextView) convertView.findViewById(R.id.shop_name_tv);
		holder.shopLocationTv = (TextView) convertView.findViewById(R.id.shop_location_tv);
		holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
		holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
		holder.shopMessageTag = (TextView) convertView
				.findViewById(R.id.shop_new_message_tag);
		holder.closedshoptag=(TextView) convertView
				.findViewById(R.id.closed_shop_tag);

		if (shopsItem != null) {
			// 显示消息数（比如回复）
			if (isShowMsg) {
				// A count of 3 makes the badge visible with text "3"; a count of 0 or below hides
				// it, though its text is still set.
				holder.shopMessageTag
						.setVisibility(shopsItem.unread > 0 ? TextView.VISIBLE
								: TextView.GONE);
				holder.shopMessageTag.setText(String.valueOf(shopsItem.unread));
			} else {
				holder.shopMessageTag.setVisibility(View.GONE);
			}
			
			// 店铺
			if (shopsItem.type == 1 || shopsItem.type == 2) {
				// Types 1 and 2 share the shop tag. Type 0 hides the location with INVISIBLE, so
				// the row keeps its height. Types other than 0, 1, 2, 3, 4 and 6 keep the tag as
				// inflated.
				holder.type_tv
				.setText("店铺");
				holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_orange);
				holder.shopLocationTv.setVisibility(View.VISIBLE);
				// 公司
			} else if (shopsItem.type == 3) {
				holder.type_tv.setText("公司");
				holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_blue);
				holder.shopLocationTv.setVisibility(View.VISIBLE);
				// 新闻台
			} else if (shopsItem.type == 0) {
				holder.type_tv.setText("新闻台");
				holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
				holder.shopLocationTv.setVisibility(View.INVISIBLE);
			//社团
			} else if (shopsItem.type == 4) {
				holder.type_tv.setText("社团组织");
				holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_bg_green);
				holder.shopLocationTv.setVisibility(View.VISIBLE);
			//家
			}else if (shopsItem.type == 6) {
				holder.type_tv.setText("家");
				holder.type_tv.setBackgroundResource(R.drawable.mycollection_tag_home_bg);
				holder.shopLocationTv.setVisibility(View.VISIBLE);
			}

			// Sets a placeholder before the logo request below; only type 6 gets its own
			// placeholder.
			if(shopsItem.type==6){
				holder.shopLogoIv.setImageResource(R.drawable.jiabg);
			}else {
				holder.shopLogoIv.setImageResource(R.drawable.com_default_head_ic);
			}
			
			// Status "1" or "-1" hides the closed tag and "0" shows it; any other non-empty value
			// leaves the tag as inflated. statusTv is hidden only when status is empty.
			if(!TextUtils.isEmpty(shopsItem.status)){
				if(shopsItem.status.equals("1"))
				{
					holder.closedshoptag.setVisibility(View.GONE);
				}else if(shopsItem.status.equals("0")){
					holder.closedshoptag.setVisibility(View.VISIBLE);
				}else if(shopsItem.status.equals("-1")){
					holder.closedshoptag.setVisibility(View.GONE);
				}
			}else {
				holder.statusTv.setVisibility(View.GONE);
				holder.closedshoptag.setVisibility(View.GONE);
			}

			if(TextUtils.isEmpty(shopsItem.name)){
				holder.shopNameTv.setText("");
			}else{
				holder.shopNameTv.setText(shopsItem.name);
			}
			// Both branches call DisplayImage with the same URL and view. The only difference is
			// the fourth argument, which here equals mBusy.
			if (!mBusy) {
				if (!TextUtils.isEmpty(shopsItem.logo)) {
					mImageLoader.DisplayImage(shopsItem.logo,
							holder.shopLogoIv, null, false, true);
				} else {
					holder.shopLogoIv.setBackgroundResource(R.drawable.com_default_head_ic);
				}
			} else {
				if (!TextUtils.isEmpty(shopsItem.logo)) {
					mImageLoader.DisplayImage(shopsItem.logo,
							holder.shopLogoIv, null, true, true);
				} else {
					holder.shopLogoIv.setBackgroundResource(R.drawable.com_default_head_ic);
				}
			}

			// An empty or null address becomes "", so the location view never shows stale or null
			// text.
			holder.shopLocationTv.setText(TextUtils.isEmpty(shopsItem.address)?"":shopsItem.address);
			
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView shopLogoIv;
		private TextView shopNameTv;
		private TextView shopLocationTv;
		public TextView statusTv, type_tv;
		private TextView shopMessageTag;
		private TextView closedshoptag;
	}

}
