/*
 * Renders each seller-side Order as a card with the buyer name, the order number, a nested goods
 * list, the amount paid with any discount, an item count and a bar of action buttons. The buttons
 * shown depend on seller_status, and for statuses 5 and 6 also on drawback.drawback_status. Each
 * action view is tagged with its Order and shares this adapter as click listener. onClick reads
 * the tag back and sends the action by view id to ShopOrderStatusUtils. Tapping any goods row
 * opens MyShopOrderDetailActivity with the whole order under "extra:orderItem".
 */
package com.app.tophr.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.tophr.R;
import com.app.tophr.shop.activity.MyShopOrderDetailActivity;
import com.app.tophr.shop.bean.Order;
import com.app.tophr.shop.biz.ShopOrderStatusUtils;
import com.app.tophr.utils.StringUtils;
import com.app.tophr.widget.moments.CustomMomentsReplyListView;

public class MyShopAllOrderAdapter extends BaseAbsAdapter<Order> implements View.OnClickListener{

	public MyShopAllOrderAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// Final so the goods-row click listener created below can capture this order.
		final Order order=getItem(position);
		Holder holder=null;
		if(convertView==null){
			holder=new Holder();
			convertView=mInflater.inflate(R.layout.all_order_item, null);
			holder.storeNameTv=(TextView) convertView.findViewById(R.id.store_name_tv);
			holder.payStatusTv=(TextView) convertView.findViewById(R.id.pay_status_tv);
			holder.orderNumberTv=(TextView) convertView.findViewById(R.id.order_number_tv);
			holder.orderListview=(CustomMomentsReplyListView) convertView.findViewById(R.id.order_listview);
			holder.messageIv=(ImageView) convertView.findViewById(R.id.message_iv);
			holder.goodsNumberTv=(TextView) convertView.findViewById(R.id.goods_number_tv);
			holder.goodsMoneyTv=(TextView) convertView.findViewById(R.id.goods_money_tv);
			holder.preferentialTv=(TextView) convertView.findViewById(R.id.preferential_tv);
			holder.cancelOrderRela=(RelativeLayout) convertView.findViewById(R.id.cancel_order_rela);
			holder.orderLastTimeTv=(TextView) convertView.findViewById(R.id.order_last_time_tv);
			holder.deliveryRela=(RelativeLayout) convertView.findViewById(R.id.delivery_rela);
			holder.sureRefundRela=(RelativeLayout) convertView.findViewById(R.id.sure_refund_rela);
			holder.refundRela=(RelativeLayout) convertView.findViewById(R.id.refund_rela);
			holder.refundTimeTv=(TextView) convertView.findViewById(R.id.refund_time_tv);
			holder.orderStatusRela=(RelativeLayout) convertView.findViewById(R.id.order_status_rela);
			convertView.setTag(holder);
			
			// These lookups come after setTag, but the tag holds the same Holder object, so the
			// fields are filled before any reuse.
			holder.deliveryTv=(TextView) convertView.findViewById(R.id.delivery_tv);
			holder.cancelOrderTv=(TextView) convertView.findViewById(R.id.cancel_order_tv);
			holder.refundTv=(TextView) convertView.findViewById(R.id.refund_tv);
		}else {
			holder=(Holder) convertView.getTag();
		}

		// A new nested adapter for each bind, so a recycled card never shows the goods of the
		// order it held before.
		MyShopOrderDetailAdapter adapter=new MyShopOrderDetailAdapter(mContext);
		
		holder.storeNameTv.setText(TextUtils.isEmpty(order.buyer_name)?"":order.buyer_name);
		holder.orderNumberTv.setText(TextUtils.isEmpty(order.order_sn)?"":order.order_sn);
		
		holder.orderListview.setAdapter(adapter);
		adapter.setDataSource(order.goods);
		if(order.seller_status==4){
			// buyer_status 4 overrides the label with "待评价". Otherwise seller_status indexes the
			// R.array.seller_order_status array, so it must lie within that array's length. Cases
			// 5, 6 and 7 below overwrite this text.
			holder.payStatusTv.setText(order.buyer_status==4?"待评价":mContext.getResources().getStringArray(R.array.seller_order_status)[order.seller_status]);
		}else {
			holder.payStatusTv.setText(order.buyer_status==4?"待评价":mContext.getResources().getStringArray(R.array.seller_order_status)[order.seller_status]);
		}
		if(TextUtils.isEmpty(order.pay_amount)){
			holder.goodsMoneyTv.setText("");
		}else {
			holder.goodsMoneyTv.setText("¥"+order.pay_amount);
			// StringUtils.subtract gets order_amount minus pay_amount as strings. If it returns,
			// for example, "20", the discount line reads "(优惠¥20)"; an empty result clears it.
			String subtractStr=StringUtils.subtract(order.order_amount.toString(), order.pay_amount.toString());
			if(TextUtils.isEmpty(subtractStr)){
				holder.preferentialTv.setText("");
			}else {
				holder.preferentialTv.setText("(优惠¥"+subtractStr+")");
			}
		}
		
		if(order.goods!=null){
			int count=0;
			// Sums goods_num over all goods. Quantities 2 and 3 give "共5件商品".
			for(int i=0;i<order.goods.size();i++){
				count+=order.goods.get(i).goods_num;
			}
			holder.goodsNumberTv.setText("共"+count+"件商品");
		}
		// Replaced on each bind so it captures the current order; the tapped position is ignored.
		holder.orderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it=new Intent(mContext,MyShopOrderDetailActivity.class);
				it.putExtra("extra:orderItem", order);
				mContext.startActivity(it);
			}
		});
		
		// Every clickable view carries its order as tag, because the single shared onClick has no
		// other way to tell which card was tapped.
		holder.deliveryTv.setTag(order);
		holder.deliveryTv.setOnClickListener(this);
		
		holder.cancelOrderTv.setTag(order);
		holder.cancelOrderTv.setOnClickListener(this);
		
		holder.refundTv.setTag(order);
		holder.refundTv.setOnClickListener(this);
		
		holder.sureRefundRela.setTag(order);
		holder.sureRefundRela.setOnClickListener(this);
		
		holder.messageIv.setTag(order);
		holder.messageIv.setOnClickListener(this);
		
		// The refund countdown shows only when seller_status is 5, drawback_status is "1" and
		// drawback_time is non-null. For example, time T renders "退款倒计时T".
		if(order.seller_status==5&&order.drawback!=null){
			if(order.drawback.drawback_status!=null&&order.drawback.drawback_status.equals("1")){
				if(order.drawback.drawback_time!=null){
					holder.refundTimeTv.setVisibility(View.VISIBLE);
					holder.refundTimeTv.setText("退款倒计时"+order.drawback.drawback_time);
				}else {
					holder.refundTimeTv.setVisibility(View.GONE);
				}
			}else {
				holder.refundTimeTv.setVisibility(View.GONE);
			}
		}else {
			holder.refundTimeTv.setVisibility(View.GONE);
		}
		 
		// Views are recycled: the refund bar and the last-time line start hidden here, and each
		// case sets the other visibility it relies on. Cases that hide
		// orderStatusRela leave its inner buttons alone, because the whole action bar is hidden.
		holder.refundRela.setVisibility(View.GONE);
		holder.orderLastTimeTv.setVisibility(View.GONE);
		// Restored here because the default case hides it, and a recycled card would otherwise
		// keep it hidden.
		holder.payStatusTv.setVisibility(View.VISIBLE);
		switch (order.seller_status) {
		// 显示删除订单
		case 0:
			// Status 0 turns the cancel button into a white-on-primary "删除订单" button, which
			// onClick treats as delete.
			holder.orderStatusRela.setVisibility(View.VISIBLE);
			holder.refundRela.setVisibility(View.GONE);
			holder.sureRefundRela.setVisibility(View.GONE);
			holder.deliveryRela.setVisibility(View.GONE);
			
			holder.cancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
			holder.cancelOrderTv.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.cancelOrderRela.setVisibility(View.VISIBLE);
			holder.cancelOrderTv.setText("删除订单");
			holder.orderLastTimeTv.setVisibility(View.GONE);
			break;
		// 显示取消订单
		case 1:
			// Status 1 shows a gray "取消订单" button and the deadline line. A cancel_time X renders
			// "X后取消订单"; an empty one gives an empty line.
			holder.orderStatusRela.setVisibility(View.VISIBLE);
			holder.refundRela.setVisibility(View.GONE);
			holder.sureRefundRela.setVisibility(View.GONE);
			holder.deliveryRela.setVisibility(View.GONE);
			holder.cancelOrderRela.setVisibility(View.VISIBLE);
			holder.cancelOrderRela.setBackgroundResource(R.drawable.cancel_order_btn_bg);
			holder.cancelOrderTv.setTextColor(mContext.getResources().getColor(R.color.order_gray_text));
			holder.cancelOrderTv.setText("取消订单");
			holder.orderLastTimeTv.setVisibility(View.VISIBLE);
			holder.orderLastTimeTv.setText(TextUtils.isEmpty(order.cancel_time)?"":order.cancel_time+"后取消订单");
			break;
		case 2:
			
			// Status 2 shows the refund bar and the "立即发货" button, which onClick sends to
			// immediaDelivery.
			holder.orderStatusRela.setVisibility(View.VISIBLE);
			holder.refundRela.setVisibility(View.VISIBLE);
			holder.deliveryRela.setVisibility(View.VISIBLE);
			holder.deliveryTv.setText("立即发货");
			holder.cancelOrderRela.setVisibility(View.GONE);
			holder.orderLastTimeTv.setVisibility(View.GONE);
			holder.sureRefundRela.setVisibility(View.GONE);
			break;
		case 3:
			// Status 3 hides the whole action bar, so its inner buttons keep old state unseen.
			holder.orderStatusRela.setVisibility(View.GONE);
			
			break; 
		// 显示查看评价
		case 4:
			// The same delivery button is relabeled "查看评价", and onClick sends it to lookEvaluation
			// because seller_status is 4. The bar stays visible only when buyer_status is 5 or 4.
			holder.deliveryRela.setVisibility(View.VISIBLE);
			holder.deliveryTv.setText("查看评价");
			holder.sureRefundRela.setVisibility(View.GONE);
			holder.cancelOrderRela.setVisibility(View.GONE);
			if (order.buyer_status == 5) {
				holder.orderStatusRela.setVisibility(View.VISIBLE);
				
				holder.refundRela.setVisibility(View.GONE);
				
				holder.orderLastTimeTv.setVisibility(View.GONE);
			}else {
				if(order.buyer_status==4&&order.seller_status==4){
					holder.orderStatusRela.setVisibility(View.VISIBLE);
				}else {
					holder.orderStatusRela.setVisibility(View.GONE);
				}
			}
			break;
		case 5: 
			// Integer.valueOf throws NumberFormatException if drawback_status is not numeric.
			// Status 1 offers "拒绝退款" plus the confirm-refund bar, 2 hides the bar, and 3 offers
			// delete.
			if (order != null && order.drawback != null && order.drawback.drawback_status != null) {
				switch (Integer.valueOf(order.drawback.drawback_status)) {
				// 申请退款中 
				case 1:
					holder.payStatusTv.setText("申请退款中");
					holder.orderStatusRela.setVisibility(View.VISIBLE);
					holder.refundRela.setVisibility(View.GONE);
					holder.sureRefundRela.setVisibility(View.VISIBLE);
					holder.deliveryRela.setVisibility(View.GONE);
					holder.cancelOrderRela.setVisibility(View.VISIBLE);
					holder.cancelOrderRela.setBackgroundResource(R.drawable.cancel_order_btn_bg);
					holder.cancelOrderTv.setTextColor(mContext.getResources().getColor(R.color.order_gray_text));
					holder.cancelOrderTv.setText("拒绝退款");
					holder.orderLastTimeTv.setVisibility(View.GONE);
					 
					break;
				// 店家拒绝退款
				case 2:
					holder.payStatusTv.setText("卖家拒绝退款");
					holder.orderStatusRela.setVisibility(View.GONE);
					
					break;
				// 已退款
				case 3:
					holder.payStatusTv.setText("已退款");
					holder.orderStatusRela.setVisibility(View.VISIBLE); 
					holder.refundRela.setVisibility(View.GONE);
					holder.sureRefundRela.setVisibility(View.GONE);
					holder.deliveryRela.setVisibility(View.GONE);
					
					holder.cancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
					holder.cancelOrderTv.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.cancelOrderRela.setVisibility(View.VISIBLE);
					holder.cancelOrderTv.setText("删除订单");
					holder.orderLastTimeTv.setVisibility(View.GONE);
					
					break;
				} 
			}
			break;
		case 6:
			if (order != null && order.drawback != null && order.drawback.drawback_status != null) {
				switch (Integer.valueOf(order.drawback.drawback_status)) {
				// 售后进行中
				case 1:
					holder.payStatusTv.setText("售后进行中");
					holder.orderStatusRela.setVisibility(View.GONE);
					break;
				// 卖家拒绝退款
				case 2:
					holder.payStatusTv.setText("卖家拒绝退款");
					holder.orderStatusRela.setVisibility(View.GONE);
					break;
				// 卖家已退款
				case 3:
					holder.payStatusTv.setText("已退款");
					holder.orderStatusRela.setVisibility(View.VISIBLE);
					holder.refundRela.setVisibility(View.GONE);
					holder.sureRefundRela.setVisibility(View.GONE);
					holder.deliveryRela.setVisibility(View.GONE);
					
					holder.cancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
					holder.cancelOrderTv.setTextColor(mContext.getResources().getColor(R.color.white));
					holder.cancelOrderRela.setVisibility(View.VISIBLE);
					holder.cancelOrderTv.setText("删除订单");
					holder.orderLastTimeTv.setVisibility(View.GONE);
					break;
				
				}
			} else {
				// Status 6 with no refund record counts as a finished trade and shows no actions.
				holder.payStatusTv.setText("交易完成");
				holder.orderStatusRela.setVisibility(View.GONE);
			}
			
			break;
		case 7:
			holder.payStatusTv.setText("售后完成");
			holder.orderStatusRela.setVisibility(View.GONE);
			break;
			default:
				// Unknown statuses hide both the label and the action bar.
				holder.orderStatusRela.setVisibility(View.GONE);
				holder.payStatusTv.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// The Order placed as tag in getView; every view routed here was given one.
		Order order=(Order) v.getTag();
		ShopOrderStatusUtils utils;
		switch (v.getId()) {
		case R.id.delivery_tv:
			// One view, two roles, matching the labels set in getView: status 4 shows the
			// evaluation, any other status ships the order.
			if(order.seller_status==4){//查看评价
				ShopOrderStatusUtils.lookEvaluation(mContext, order.store_id);
			}else {
				ShopOrderStatusUtils.immediaDelivery(mContext, order.order_id,order.store_id);
			}
			break;
		case R.id.cancel_order_tv://拒绝退款、删除或取消订单
			utils=new ShopOrderStatusUtils();
			// The seller_status check comes first, so drawback is dereferenced only when
			// seller_status is 5 or 6. Status 5 with any refund state other than 3 refuses the
			// refund.
			if (order.seller_status == 5 && Integer.valueOf(order.drawback.drawback_status) != 3) {
				utils.refuseRefund(mContext,order.order_id, order.store_id);
			}else {
				// With seller_status 5 the button refuses the refund until it is refunded. Status 0,
				// or status 5 or 6 with drawback_status 3, deletes the order, and any other status
				// cancels it.
				if(order.seller_status == 0||((order.seller_status == 5&&
						Integer.valueOf(order.drawback.drawback_status)==3))||((order.seller_status == 6 && Integer.valueOf(order.drawback.drawback_status)==3))){
					//删除订单
					utils.deleOrder(mContext, v, order.order_id, "0", order.store_id);
				}else {
					//取消订单
					utils.cancelOrder(mContext,v, order.order_id, "0", order.store_id);
				}
			}
			break;
		case R.id.sure_refund_rela://确认退款
			// The confirm-refund bar and the refund button both trigger the same sureRefund call.
			utils=new ShopOrderStatusUtils();
			utils.sureRefund(mContext,order.order_id,order.store_id);
			break;
		case R.id.refund_tv://确认退款
			utils=new ShopOrderStatusUtils();
			utils.sureRefund(mContext,order.order_id,order.store_id);
			break;
		case R.id.message_iv://私信
			// Opens a private message to the buyer, using the order's buyer id and name.
			ShopOrderStatusUtils.message(mContext, order.buyer_member_id,order.buyer_name);
			break;

		default:
			break;
		}
	}
	/**
	 * Cached view lookups stored as the row tag and reused when a card is recycled.
	 */
	private class Holder{
		private TextView storeNameTv,payStatusTv,orderNumberTv,
		goodsNumberTv,goodsMoneyTv,orderLastTimeTv,refundTimeTv,
		deliveryTv,cancelOrderTv,refundTv,preferentialTv;
		private CustomMomentsReplyListView orderListview;
		private ImageView messageIv;
		private RelativeLayout deliveryRela,cancelOrderRela,sureRefundRela,
		refundRela,orderStatusRela;
	}
}
