/*
 * Shows the user's orders. Each row has the order number, time, store, paid amount, a status label
 * and up to two action buttons chosen by buyer_status, plus up to five goods thumbnails. Some
 * button actions send a request through MyShopUpdateOrderStatusBiz; on success they change the
 * in-memory order or the backing list and call notifyDataSetChanged, so the row redraws in its new
 * state without reloading. Other buttons start another activity with extras taken from the order.
 * Because rows are recycled, every bind sets the visibility of both buttons and all five images
 * again, so no state leaks from the previous order.
 */
package com.app.tophr.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.app.tophr.activity.CommentActivity;
import com.app.tophr.activity.MyOrderActivity;
import com.app.tophr.activity.NearbyPayConfirmActivity;
import com.app.tophr.shop.bean.Order;
import com.app.tophr.shop.biz.MyShopUpdateOrderStatusBiz;

public class MyOrderAdapter extends BaseAbsAdapter<Order> {

	/**
	 * Created once in the constructor and shared by every row for thumbnail downloads.
	 */
	private ImageLoader mImageLoader;

	public MyOrderAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Order item = getItem(position);

		Holder holder = null;
		// The Holder caches the thirteen child views in the row's tag, so recycled rows skip the
		// findViewById calls.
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

		// Labels keep their prefix even when the field is empty. An empty order_sn gives just
		// "订单号：", and "12" gives "订单号：12"; the price line works the same way with "实付：¥".
		holder.numTv.setText(TextUtils.isEmpty(item.order_sn) ? "订单号：" : "订单号：" + item.order_sn);
		holder.timeTv.setText(TextUtils.isEmpty(item.add_time) ? "" : item.add_time + "");
		holder.nameTv.setText((TextUtils.isEmpty(item.store_name) ? "" : item.store_name) + "");
		holder.realPriceTv.setText(TextUtils.isEmpty(item.order_amount) ? "实付：¥" : "实付：¥" + item.order_amount);
		// The freight text is filled in, but the next line sets the view INVISIBLE. It keeps its
		// layout space and is never seen.
		holder.freightTv.setText(TextUtils.isEmpty(item.shipping_fee) ? "(含运费：- -)" : "(含运费：" + item.shipping_fee + ")");
		holder.freightTv.setVisibility(View.INVISIBLE);
		// Each branch sets the label and the visibility of both buttons for this order's status.
		// Status 0 shows the cancelled label with both buttons hidden.
		switch (item.buyer_status) {
		case 0:
			holder.stateTv.setText("已取消");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.INVISIBLE);

			break;
		// Status 1 shows both buttons: one sends the cancel request and the other opens the
		// payment confirmation screen.
		case 1:
			holder.stateTv.setText("等待买家付款");
			holder.cancleBtn.setVisibility(View.VISIBLE);
			// The order is stored in the button's tag and read back in onClick. The click
			// therefore acts on whichever order this recycled button was bound to most recently.
			holder.cancleBtn.setTag(item);
			holder.cancleBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Order order = (Order) v.getTag();
					new MyShopUpdateOrderStatusBiz(new MyShopUpdateOrderStatusBiz.OnListener() {

						@Override
						public void onSuccess(String json) {
							ToastUtil.show(mContext, "订单取消成功~");
							// On success only the local order changes, to status 0, and
							// notifyDataSetChanged redraws the row with the cancelled label. On
							// failure the message from the request is toasted and the order stays
							// as it was.
							order.buyer_status = 0;
							notifyDataSetChanged();

						}

						@Override
						public void onFail(String msg, int code) {
							ToastUtil.show(mContext, msg);
						}
					}).requestBuy(order.order_id, 0, order.store_id);
				}
			});
			holder.toPayBtn.setVisibility(View.VISIBLE);
			holder.cancleBtn.setText("取消订单");
			holder.toPayBtn.setText("去支付");
			holder.toPayBtn.setTag(item);
			holder.toPayBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Order order = (Order) v.getTag();
					Intent intent = new Intent(mContext, NearbyPayConfirmActivity.class);
					// The payment screen receives the order's pay_id and its goods list under
					// these extra keys.
					intent.putExtra("extra:pay_id", order.pay_id);
					intent.putExtra("extra:goods_list", order.goods);
					mContext.startActivity(intent);
				}
			});
			break;
		// Status 2 sets a label on the first button but keeps it hidden, so only the
		// confirm-receipt button is usable.
		case 2:
			holder.stateTv.setText("待收货");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.VISIBLE);
			holder.cancleBtn.setText("物流跟踪");
			holder.toPayBtn.setText("确认收货");
			holder.toPayBtn.setTag(item);
			holder.toPayBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Order order = (Order) v.getTag();
					new MyShopUpdateOrderStatusBiz(new MyShopUpdateOrderStatusBiz.OnListener() {

						@Override
						public void onSuccess(String json) {
							ToastUtil.show(mContext, "确认订单成功~");
							// Setting status 3 locally makes the row redraw with the delete and
							// comment buttons. The switchComment call that follows casts mContext,
							// so this path requires the adapter to be created with a
							// MyOrderActivity context; any other context throws
							// ClassCastException.
							order.buyer_status = 3;
							notifyDataSetChanged();
							((MyOrderActivity) mContext).switchComment();
						}

						@Override
						public void onFail(String msg, int code) {
							ToastUtil.show(mContext, msg);

						}
					}).requestBuy(order.order_id, 3, order.store_id);
				}
			});
			break;
		// Status 3 shows both buttons: the first deletes the order and the second opens the
		// comment screen.
		case 3:
			holder.stateTv.setText("交易成功");
			holder.cancleBtn.setVisibility(View.VISIBLE);
			holder.toPayBtn.setVisibility(View.VISIBLE);
			holder.cancleBtn.setText("删除");
			holder.cancleBtn.setTag(item);
			holder.cancleBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Order order = (Order) v.getTag();
					new MyShopUpdateOrderStatusBiz(new MyShopUpdateOrderStatusBiz.OnListener() {

						@Override
						public void onSuccess(String json) {
							ToastUtil.show(mContext, "删除订单成功~");
							// The order is removed from the adapter's own backing list, so its row
							// disappears on the following notifyDataSetChanged without a reload.
							mDataSource.remove(order);
							notifyDataSetChanged();
						}

						@Override
						public void onFail(String msg, int code) {
							ToastUtil.show(mContext, msg);
						}
					}).delOrder(order.order_id, 1, order.store_id);
				}
			});
			holder.toPayBtn.setText("评价");
			holder.toPayBtn.setTag(item);
			holder.toPayBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					final Order order = (Order) view.getTag();
					Intent intent = new Intent(mContext, CommentActivity.class);
					// The comment screen receives only the order id.
					intent.putExtra("extra:orderId", order.order_id);
					mContext.startActivity(intent);
				}
			});
			break;
		// Status 4 shows the label only. Both buttons are hidden, even though their texts are set.
		case 4:
			holder.stateTv.setText("退修/退货");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.INVISIBLE);
			holder.cancleBtn.setText("物流跟踪");
			holder.toPayBtn.setText("确认收货");

			break;
		// An unknown status leaves the label empty and hides both buttons.
		default:
			holder.stateTv.setText("");
			holder.cancleBtn.setVisibility(View.INVISIBLE);
			holder.toPayBtn.setVisibility(View.INVISIBLE);
			break;
		}

		{
			// Null or empty goods map to 0 and hide all five images. Sizes 1 to 4 show that many
			// thumbnails, and 5 or more fall to default, which shows the first five. For example,
			// 7 goods display goods 0 to 4 and the rest are never shown.
			switch (CollectionUtil.isEmpty(item.goods) ? 0 : item.goods.size()) {
			case 0:
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				holder.image4.setVisibility(View.GONE);
				holder.image5.setVisibility(View.GONE);
				break;
			case 1:
				// The placeholder is set before each load, so a recycled image never shows the
				// previous order's goods until the loader replaces it.
				holder.image1.setImageResource(R.drawable.com_default_head_ic);
				mImageLoader.DisplayImage(item.goods.get(0).goods_image, holder.image1, null, false, true);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				holder.image4.setVisibility(View.GONE);
				holder.image5.setVisibility(View.GONE);
				break;
			case 2:
				holder.image1.setImageResource(R.drawable.com_default_head_ic);
				holder.image2.setImageResource(R.drawable.com_default_head_ic);
				mImageLoader.DisplayImage(item.goods.get(0).goods_image, holder.image1, null, false, true);
				mImageLoader.DisplayImage(item.goods.get(1).goods_image, holder.image2, null, false, true);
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
				mImageLoader.DisplayImage(item.goods.get(0).goods_image, holder.image1, null, false, true);
				mImageLoader.DisplayImage(item.goods.get(1).goods_image, holder.image2, null, false, true);
				mImageLoader.DisplayImage(item.goods.get(2).goods_image, holder.image3, null, false, true);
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
				mImageLoader.DisplayImage(item.goods.get(0).goods_image, holder.image1, null, false, true);
				mImageLoader.DisplayImage(item.goods.get(1).goods_image, holder.image2, null, false, true);
				mImageLoader.DisplayImage(item.goods.get(2).goods_image, holder.image3, null, false, true);
				mImageLoader.DisplayImage(item.goods.get(3).goods_image, holder.image4, null, false, true);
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
				mImageLoader.DisplayImage(item.goods.get(0).goods_image, holder.image1, null, false, true);
				mImageLoader.DisplayImage(item.goods.get(1).goods_image, holder.image2, null, false, true);
				mImageLoader.DisplayImage(item.goods.get(2).goods_image, holder.image3, null, false, true);
				mImageLoader.DisplayImage(item.goods.get(3).goods_image, holder.image4, null, false, true);
				mImageLoader.DisplayImage(item.goods.get(4).goods_image, holder.image5, null, false, true);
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
	 * One field per child view of my_order_adapter, filled once at inflation time.
	 */
	private class Holder {
		private TextView numTv, timeTv, nameTv, stateTv, realPriceTv, freightTv;
		private Button cancleBtn, toPayBtn;
		private ImageView image1, image2, image3, image4, image5;
	}

}
