/*
 * Binds each Order in the adapter's list to one row of a shop's order list. A row shows the order
 * number, time, store name, paid amount, a status label chosen from seller_status, and up to five
 * goods thumbnails loaded through a shared ImageLoader. Rows are recycled through a Holder kept in
 * the view's tag, so every bind must reset each text and visibility it touches. Only orders with
 * seller_status 2 get a visible action button. Pressing it sends MyShopOrderCancelBiz a request
 * for that order with status 3; on success the adapter marks the order 3 locally and redraws the
 * list.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.MyShopOrderCancelBiz;
import com.app.tophr.shop.bean.Order;

/**
 * 我的订单adapter
 * 
 */
public class MyShopOrderAdapter extends BaseAbsAdapter<Order> {

	/**
	 * One loader is created per adapter in the constructor and reused for every thumbnail in every
	 * row.
	 */
	private ImageLoader mImageLoader;
	
	public MyShopOrderAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	/**
	 * Inflates my_order_adapter and fills a new Holder only when no recycled view is passed in.
	 * Otherwise it reuses the Holder stored in the tag. Either way it then rebinds all fields from
	 * the Order at position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Order item = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.my_order_adapter, null);
			holder.numTv = (TextView) convertView.findViewById(R.id.order_num_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.shop_name_tv);
			holder.stateTv = (TextView) convertView.findViewById(R.id.state_tv);
			holder.realPriceTv = (TextView) convertView.findViewById(R.id.real_price_tv);
			holder.freightTv = (TextView) convertView.findViewById(R.id.freight_tv);
			holder.cancleBtn = (Button) convertView.findViewById(R.id.cancle_btn);
			holder.toPayBtn = (Button) convertView.findViewById(R.id.to_pay_btn);
			holder.image1 = (ImageView) convertView.findViewById(R.id.imge1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.imge2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.imge3);
			holder.image4 = (ImageView) convertView.findViewById(R.id.imge4);
			holder.image5 = (ImageView) convertView.findViewById(R.id.imge5);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// An empty or null field still shows its label prefix, so the row layout stays the same:
		// order_sn "A100" gives 订单号：A100, and an empty one gives 订单号： alone.
		holder.numTv.setText(TextUtils.isEmpty(item.order_sn)?"订单号：":"订单号："+item.order_sn);
		holder.timeTv.setText(TextUtils.isEmpty(item.add_time)?"":item.add_time);
		holder.nameTv.setText(TextUtils.isEmpty(item.store_name)?"":item.store_name);
		// Same pattern for the amount: order_amount 58.00 gives 实付：¥58.00, and an empty value
		// gives 实付：¥ alone.
		holder.realPriceTv.setText(TextUtils.isEmpty(item.order_amount)?"实付：¥":"实付：¥"+item.order_amount);
		// The freight text is built, but the next line sets the view INVISIBLE, which keeps its
		// space in the layout while hiding it.
		holder.freightTv.setText(TextUtils.isEmpty(item.shipping_fee)?"(含运费：- -)":"(含运费："+item.shipping_fee+")");
		holder.freightTv.setVisibility(View.INVISIBLE);
		// seller_status picks the status label. Each case sets both buttons' visibility, because a
		// recycled row may still carry the previous order's state.
		switch (item.seller_status) {
		case 0:
			holder.stateTv.setText("已取消");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.INVISIBLE);
			break;
		case 1:
			holder.stateTv.setText("等待买家付款");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.INVISIBLE);
			break;
		case 2:
			holder.stateTv.setText("待发货");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.VISIBLE);
			holder.cancleBtn.setText("物流跟踪");
			holder.toPayBtn.setText("去发货");
			// The Order is stored on the button, so the listener acts on whichever order this
			// button was last bound to.
			holder.toPayBtn.setTag(item);
			holder.toPayBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the order back from the tag rather than from the bind-time variable; a
					// new MyShopOrderCancelBiz is created for each click.
					final Order item = (Order) v.getTag();
					MyShopOrderCancelBiz myShopOrderCancelBiz = new MyShopOrderCancelBiz(new MyShopOrderCancelBiz.OnCancelListener() {
						
						// On success the order is updated in memory to status 3, and
						// notifyDataSetChanged rebinds the rows. This row then switches to 交易成功
						// with its buttons hidden, without reloading the list.
						@Override
						public void onCancelSuccess(String message) {
							ToastUtil.show(mContext, "确认订单成功~");
							item.seller_status = 3;
							notifyDataSetChanged();
						}
						
						// On failure only the message from the request is shown; the order and its
						// row stay unchanged.
						@Override
						public void onCancelFail(String message, int statusCode) {
							ToastUtil.show(mContext, message);
						}
					});
					// The status value 3 sent here matches the value written to seller_status on
					// success.
					myShopOrderCancelBiz.request(item.order_id, 3);
				}
			});
			break;
		case 3:
			holder.stateTv.setText("交易成功");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.INVISIBLE);
			holder.cancleBtn.setText("删除");
			break;
		case 4:
			holder.stateTv.setText("待收货");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.INVISIBLE);
			break;
		default:
			holder.stateTv.setText("");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.INVISIBLE);
			break;
		}
		
		// The thumbnails are set on every bind, with no goods counted as size 0, which hides all five.
		{
			// Counts above four fall into default, which draws only the first five: for 7 goods,
			// indices 0 to 4 are shown and the rest are left out. With one to four goods, the
			// unused slots are GONE, so they take no space.
			switch (CollectionUtil.isEmpty(item.goods) ? 0 : item.goods.size()) {
			case 0:
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				holder.image4.setVisibility(View.GONE);
				holder.image5.setVisibility(View.GONE);
				break;
			case 1:
				// Each visible slot is first reset to the default drawable, so a recycled
				// ImageView shows that instead of the previous order's picture. DisplayImage is
				// then asked to load the goods image into it.
				holder.image1.setImageResource(R.drawable.com_default_head_ic);
				mImageLoader.DisplayImage(item.goods.get(0).goods_image, holder.image1, null,
						false, true);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				holder.image4.setVisibility(View.GONE);
				holder.image5.setVisibility(View.GONE);
				break;
			case 2:
				holder.image1.setImageResource(R.drawable.com_default_head_ic);
				holder.image2.setImageResource(R.drawable.com_default_head_ic);
				mImageLoader.DisplayImage(item.goods.get(0).goods_image, holder.image1, null,
						false, true);
				mImageLoader.DisplayImage(item.goods.get(1).goods_image, holder.image2, null,
						false, true);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.GONE);
				holder.image4.setVisibility(View.GONE);
				holder.image5.setVisibility(View.GONE);
				break;
			case 3:
				holder.image1.setImageResource(R.drawable.com_default_head_ic);
				holder.image2.setImageResource(R.drawable.com_default_head_ic);
				holder.image3.setImageResource(R.drawable.com_default_head_ic);
				mImageLoader.DisplayImage(item.goods.get(0).goods_image, holder.image1, null,
						false, true);
				mImageLoader.DisplayImage(item.goods.get(1).goods_image, holder.image2, null,
						false, true);
				mImageLoader.DisplayImage(item.goods.get(2).goods_image, holder.image3, null,
						false, true);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.GONE);
				holder.image5.setVisibility(View.GONE);
				break;
			case 4:
				holder.image1.setImageResource(R.drawable.com_default_head_ic);
				holder.image2.setImageResource(R.drawable.com_default_head_ic);
				holder.image3.setImageResource(R.drawable.com_default_head_ic);
				holder.image4.setImageResource(R.drawable.com_default_head_ic);
				mImageLoader.DisplayImage(item.goods.get(0).goods_image, holder.image1, null,
						false, true);
				mImageLoader.DisplayImage(item.goods.get(1).goods_image, holder.image2, null,
						false, true);
				mImageLoader.DisplayImage(item.goods.get(2).goods_image, holder.image3, null,
						false, true);
				mImageLoader.DisplayImage(item.goods.get(3).goods_image, holder.image4, null,
						false, true);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.VISIBLE);
				holder.image5.setVisibility(View.GONE);
				break;

			default:
				holder.image1.setImageResource(R.drawable.com_default_head_ic);
				holder.image2.setImageResource(R.drawable.com_default_head_ic);
				holder.image3.setImageResource(R.drawable.com_default_head_ic);
				holder.image4.setImageResource(R.drawable.com_default_head_ic);
				holder.image5.setImageResource(R.drawable.com_default_head_ic);
				mImageLoader.DisplayImage(item.goods.get(0).goods_image, holder.image1, null,
						false, true);
				mImageLoader.DisplayImage(item.goods.get(1).goods_image, holder.image2, null,
						false, true);
				mImageLoader.DisplayImage(item.goods.get(2).goods_image, holder.image3, null,
						false, true);
				mImageLoader.DisplayImage(item.goods.get(3).goods_image, holder.image4, null,
						false, true);
				mImageLoader.DisplayImage(item.goods.get(4).goods_image, holder.image5, null,
						false, true);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.VISIBLE);
				holder.image5.setVisibility(View.VISIBLE);
				break;
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's views after the first inflate so later binds skip findViewById; it lives in
	 * the row's tag.
	 */
	private class Holder {
		private TextView numTv;
		private TextView timeTv;
		private TextView nameTv;
		private TextView stateTv;
		private TextView realPriceTv;
		private TextView freightTv;
		private Button cancleBtn;
		private Button toPayBtn;
		private ImageView image1;
		private ImageView image2;
		private ImageView image3;
		private ImageView image4;
		private ImageView image5;
	}

}
