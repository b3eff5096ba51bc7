/*
 * Shows a user's shop orders, one row per Order, with a status label, action buttons and up to
 * five goods images. Each bind picks buttons and handlers from buyer_status. A cancel or a receipt
 * confirmation is sent through MyShopUpdateOrderStatusBiz. On success the row's Order is changed
 * in place and notifyDataSetChanged redraws the list. A delete removes the Order from the
 * inherited mDataSource instead. Tapping the QR image goes through the adapter's own onClick and
 * opens MyOrderQRActivity.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.CommentActivity;
import com.app.tophr.activity.MyOrderActivity;
import com.app.tophr.activity.MyOrderQRActivity;
import com.app.tophr.activity.NearbyPayConfirmActivity;
import com.app.tophr.shop.bean.Order;
import com.app.tophr.shop.biz.MyShopUpdateOrderStatusBiz;

/**
 * 我的订单---愿接受订单
 */
public class MyOrderToAcceptAdapter extends BaseAbsAdapter<Order> implements OnClickListener {

	/**
	 * A single loader is created with the adapter and shared by every row it binds.
	 */
	private ImageLoader mImageLoader;
	
	public MyOrderToAcceptAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	/**
	 * Builds or reuses a row through the Holder, then rebinds every field from the Order at this
	 * position. A recycled view never keeps the previous order's text, state or images.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Final so the inner listeners below can reach it, although the handlers read the Order
		// back from each view's tag.
		final Order item = getItem(position);

		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.my_order_to_accept_adapter, null);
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
			holder.qrIv = (ImageView) convertView.findViewById(R.id.qr_iv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The label prefix is always shown, so an empty order_sn leaves just the prefix rather
		// than a blank line.
		holder.numTv.setText(TextUtils.isEmpty(item.order_sn) ? "订单号：" : "订单号：" + item.order_sn);
		holder.timeTv.setText(TextUtils.isEmpty(item.add_time) ? "" : item.add_time);
		holder.nameTv.setText(TextUtils.isEmpty(item.store_name) ? "" : item.store_name);
		// Like the order number, the price prefix stays even when order_amount is empty.
		holder.realPriceTv.setText(TextUtils.isEmpty(item.order_amount) ? "实付：¥" : "实付：¥" + item.order_amount);
		// The text is still built here even though the next lines hide the view. This keeps its
		// content current if it is made visible again.
		holder.freightTv.setText(TextUtils.isEmpty(item.shipping_fee) ? "(含运费：- -)" : "(含运费：" + item.shipping_fee + ")");
		//运费不显示
		holder.freightTv.setVisibility(View.INVISIBLE);
		
		// buyer_status drives the row. 0 is cancelled, 1 awaits payment, 2 awaits receipt, 3 is
		// complete and 4 is repair or return. Any other value clears the label and hides both
		// buttons.
		switch (item.buyer_status) {
		case 0: //买家已取消
			holder.stateTv.setText("已取消");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.INVISIBLE);
			break;
		case 1: //待付款
			holder.stateTv.setText("等待买家付款");
			holder.cancleBtn.setVisibility(View.VISIBLE);
			// The button carries the Order as its tag, so the handler acts on whatever order the
			// recycled row currently shows.
			holder.cancleBtn.setTag(item);
			holder.cancleBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Order order = (Order) v.getTag();
					// Sends status 0 for this order and store. Only after the server confirms is
					// the local status set to 0, so a failed request leaves the row unchanged and
					// just shows the server message.
					new MyShopUpdateOrderStatusBiz(new MyShopUpdateOrderStatusBiz.OnListener() {
						
						@Override
						public void onSuccess(String message) {
							ToastUtil.show(mContext, "订单取消成功~");
							// Changing the shared Order and redrawing moves the row into case 0 on
							// the next bind without reloading the list.
							order.buyer_status = 0;
							notifyDataSetChanged();
						}
						
						@Override
						public void onFail(String message, int errCode) {
							ToastUtil.show(mContext, message);
						}
					}).requestBuy(order.order_id, 0, order.store_id);
				}
			});
			
			holder.toPayBtn.setVisibility(View.VISIBLE);
			holder.cancleBtn.setText("取消订单");
			holder.toPayBtn.setText("去支付");
			holder.toPayBtn.setTag(item);
			holder.toPayBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Order order = (Order) v.getTag();
					// Payment is handed off with the order's pay_id and its goods list, and this
					// adapter does not change the order's status itself.
					Intent intent = new Intent(mContext, NearbyPayConfirmActivity.class);
					intent.putExtra("extra:pay_id", order.pay_id);
					intent.putExtra("extra:goods_list", order.goods);
					mContext.startActivity(intent);
				}
			});
			
			break;
		case 2: // 待收货
			holder.stateTv.setText("待收货");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.VISIBLE);
			holder.cancleBtn.setText("物流跟踪");
			holder.toPayBtn.setText("确认收货");
			holder.toPayBtn.setTag(item);
			holder.toPayBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Order order = (Order) v.getTag();
					// Confirming receipt sends status 3. On success the row is redrawn as a
					// completed trade, with delete and review buttons.
					new MyShopUpdateOrderStatusBiz(new MyShopUpdateOrderStatusBiz.OnListener() {
						
						@Override
						public void onSuccess(String message) {
							ToastUtil.show(mContext, "确认订单成功~");
							order.buyer_status = 3;
							notifyDataSetChanged();
							((MyOrderActivity)mContext).switchComment();
						}
						
						@Override
						public void onFail(String message, int errCode) {
							ToastUtil.show(mContext, message);
						}
					}).requestBuy(order.order_id, 3, order.store_id);
				}
			});
			break;
		case 3: // 交易成功 
			holder.stateTv.setText("交易成功");
			holder.cancleBtn.setVisibility(View.VISIBLE);
			holder.toPayBtn.setVisibility(View.VISIBLE);
			holder.cancleBtn.setText("删除");
			holder.cancleBtn.setTag(item);
			holder.cancleBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Order order = (Order) v.getTag();
					// Deleting goes through delOrder with 1, not requestBuy. On success the order
					// leaves the list.
					new MyShopUpdateOrderStatusBiz(new MyShopUpdateOrderStatusBiz.OnListener() {
						
						@Override
						public void onSuccess(String message) {
							ToastUtil.show(mContext, "删除订单成功~");
							// Removing from the adapter's data source and then notifying drops the
							// row at once. The Order is matched by reference, since it is the same
							// object that was bound.
							mDataSource.remove(order);
							notifyDataSetChanged();
						}
						
						@Override
						public void onFail(String message, int errCode) {
							ToastUtil.show(mContext, message);
						}
					}).delOrder(order.order_id, 1, order.store_id);
				}
			});
			holder.toPayBtn.setText("评价");
			holder.toPayBtn.setTag(item);
			holder.toPayBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Order order = (Order) v.getTag();
					// The review screen only receives the order_id.
					Intent intent = new Intent(mContext, CommentActivity.class);
					intent.putExtra("extra:orderId", order.order_id);
					mContext.startActivity(intent);
				}
			});
			break;
		case 4: //退修/退货
			// Both buttons are hidden for this state, so their texts have no visible effect.
			holder.stateTv.setText("退修/退货");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.INVISIBLE);
			holder.cancleBtn.setText("物流跟踪");
			holder.toPayBtn.setText("确认收货");
			break;
		default:
			holder.stateTv.setText("");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.INVISIBLE);
			break;
		}
		
		// Images are set on every bind, with no goods counted as size 0. Up to five are shown in order, and unused
		// slots are set to GONE so the row closes up.
		{
			// A missing goods list and an empty one both count as 0. Any size above four falls to
			// the default branch, which shows only the first five goods.
			int size = CollectionUtil.isEmpty(item.goods) ? 0 : item.goods.size();
			switch (size) {
			case 0:
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				holder.image4.setVisibility(View.GONE);
				holder.image5.setVisibility(View.GONE);
				break;
			case 1:
				// The placeholder replaces any image left from a previous order in a recycled row
				// before the loader is asked for the new one.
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
			default://5+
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
		
		// The QR view shares the adapter-level listener, and the tag tells that listener which
		// order to use.
		holder.qrIv.setTag(item);
		holder.qrIv.setOnClickListener(this);
		
		return convertView;
	}

	/**
	 * Caches the row's views once per inflated layout so rebinding avoids repeated findViewById
	 * lookups.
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
		private ImageView qrIv;
	}

	/**
	 * Handles only clicks from the QR image. Any other view routed here is ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qr_iv) {
			Order order = (Order) v.getTag();
			Intent intent = new Intent(mContext, MyOrderQRActivity.class);
			// Only the order's qr value is passed on, and the QR screen decides how to show it.
			intent.putExtra("extra:qr_url", order.qr);
			mContext.startActivity(intent);
		}
		
	}
	
}
