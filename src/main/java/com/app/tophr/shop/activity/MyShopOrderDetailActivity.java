/*
 * Shows the seller's view of one order. initialize takes the Order passed as "extra:orderItem" and
 * requests its full detail by order_id. On success, the returned CityOrderBean, with the address
 * merged in, becomes mOrder, and updateUI fills in the consignee, buyer, item count, amounts and
 * discount rows. updateUI also picks the status label and visible action buttons from
 * seller_status, and from drawback_status during refunds. onClick sends each action button to
 * ShopOrderStatusUtils with mOrder's ids, and it ignores taps until the detail has arrived.
 * Broadcast types 40 and 49 close the screen.
 */
package com.app.tophr.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.AddressInfo;
import com.app.tophr.city.bean.CityOrderBean;
import com.app.tophr.shop.adapter.MyShopOrderDetailAdapter;
import com.app.tophr.shop.bean.Goods;
import com.app.tophr.shop.bean.Order;
import com.app.tophr.shop.biz.GetMyShopOrderDetailBiz;
import com.app.tophr.shop.biz.ShopOrderStatusUtils;
import com.app.tophr.utils.StringUtils;
import com.app.tophr.widget.moments.CustomMomentsReplyListView;

/**
 * 卖家的订单详情
 * 
 * 
 */
public class MyShopOrderDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/** 收货人姓名 */
	private TextView mConsigneeNameTv;
	/** 收货人电话 */
	private TextView mConsigneePhoneTv;
	/** 订单状态 */
	private Button mIsPayedBtn;
	/** 收货人地址 */
	private TextView mConsigneeAddressTv;
	/** 买家名称 */
	private TextView mStoreNameTv;
	/** 商品列表 */
	private CustomMomentsReplyListView mOrderDetailListview;
	/** 取消订单的时间 */
	private TextView mCancelOrderLastTimeTv;
	/** 退款的时间 */
	private TextView mRefundLastTimeTv;

	/** 短消息 */
	private ImageView mMessageIv;
	/** 商品数量 */
	private TextView mGoodsNumberTv;
	/** 商品价格 */
	private TextView mGoodsMoneyTv;
	/** 优惠 降低 */
	private TextView mPreferentialTv;

	/**
	 * Each of the three row/text pairs below (reduction, member card, discount) is shown only when
	 * its amount in mOrder is a positive number.
	 */
	private TextView mReduceTv;
	private RelativeLayout mReduceRela;
	private TextView mMemberTv;
	private RelativeLayout mMemberRela;
	private TextView mDiscountTv;
	private RelativeLayout mDiscountRela;

	/** 订单号 */
	private TextView mOrderNumberTv;
	/** 下单时间 */
	private TextView mOrderTimeTv;

	/** 操作按钮 */
	/** 状态 */
	private LinearLayout mOrderStatusRela;
	/** 取消 */
	private RelativeLayout mDeleOrderRela;
	/**
	 * The label inside the first action button; updateUI changes its text to "取消订单" or "退款"
	 * depending on status.
	 */
	private TextView mDeleOrderTv;
	/** 立即配送 */
	private RelativeLayout mImmediateDeliveryRela;
	/** 拒绝退款 */
	private RelativeLayout mRefuseReFundRela;
	/** 立即接单 */
	private RelativeLayout mImmediateAcceptRela;
	/** 查看评价 */
	private RelativeLayout mAddPrRela;
	/** 同意退款 */
	private RelativeLayout mSureRefundRela;

	private MyShopOrderDetailAdapter mAdapter;

	private GetMyShopOrderDetailBiz mBiz;
	
	/**
	 * Stays null until the first successful detail reply; updateUI and onClick both return early
	 * while it is null.
	 */
	private CityOrderBean mOrder;
	
	private ShopOrderStatusUtils mOrderUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.my_shop_order_detail_activity);
	}

	@Override
	protected void findView() {
		mConsigneeNameTv = (TextView) findViewById(R.id.consignee_name_tv);
		mConsigneePhoneTv = (TextView) findViewById(R.id.consignee_phone_tv);
		mIsPayedBtn = (Button) findViewById(R.id.is_payed_btn);
		mConsigneeAddressTv = (TextView) findViewById(R.id.consignee_address_tv);
		mStoreNameTv = (TextView) findViewById(R.id.store_name_tv);
		mOrderDetailListview = (CustomMomentsReplyListView) findViewById(R.id.order_detail_listview);
		mCancelOrderLastTimeTv = (TextView) findViewById(R.id.cancel_order_time_tv);
		mRefundLastTimeTv = (TextView) findViewById(R.id.refund_time_tv);
		mMessageIv = (ImageView) findViewById(R.id.message_iv);
		mGoodsNumberTv = (TextView) findViewById(R.id.goods_number_tv);
		mGoodsMoneyTv = (TextView) findViewById(R.id.goods_money_tv);
		mOrderNumberTv = (TextView) findViewById(R.id.order_number_tv);
		mOrderTimeTv = (TextView) findViewById(R.id.order_time_tv);
		mOrderStatusRela = (LinearLayout) findViewById(R.id.order_pay_status_rela);
		mDeleOrderRela = (RelativeLayout) findViewById(R.id.dele_order_rela);
		mDeleOrderTv = (TextView) findViewById(R.id.dele_order_tv);
		mDeleOrderRela.setOnClickListener(this);
		mImmediateDeliveryRela = (RelativeLayout) findViewById(R.id.immediate_delivery_rela);
		mImmediateDeliveryRela.setOnClickListener(this);
		mRefuseReFundRela = (RelativeLayout) findViewById(R.id.refuse_refund_rela);
		mRefuseReFundRela.setOnClickListener(this);
		mImmediateAcceptRela = (RelativeLayout) findViewById(R.id.immediate_accept_rela);
		mImmediateAcceptRela.setOnClickListener(this);
		mAddPrRela = (RelativeLayout) findViewById(R.id.look_pr_rela);
		mAddPrRela.setOnClickListener(this);
		mSureRefundRela = (RelativeLayout) findViewById(R.id.sure_refund_rela);
		mSureRefundRela.setOnClickListener(this);
		mMessageIv.setOnClickListener(this);
		mOrderDetailListview.setOnItemClickListener(this);
		mOrderDetailListview.setOnItemClickListener(this);

		mReduceRela = (RelativeLayout) findViewById(R.id.reduce_rl);
		mReduceTv = (TextView) findViewById(R.id.reduce_tv);

		mMemberRela = (RelativeLayout) findViewById(R.id.member_rl);
		mMemberTv = (TextView) findViewById(R.id.member_tv);

		mDiscountRela = (RelativeLayout) findViewById(R.id.discount_rl);
		mDiscountTv = (TextView) findViewById(R.id.discount_tv);

		mPreferentialTv = (TextView) findViewById(R.id.preferential_tv);
	}

	@Override
	protected void initialize() {
		
		// Must be non-null, because its order_id is requested below; only order_id is used from
		// it.
		Order order = getIntent().getParcelableExtra("extra:orderItem");
		mOrderUtils = new ShopOrderStatusUtils();
		
		// If initialize runs again, the existing adapter is kept and refreshed rather than
		// replaced.
		if (mAdapter == null) {
			mAdapter = new MyShopOrderDetailAdapter(this);
			mOrderDetailListview.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		
		mBiz = new GetMyShopOrderDetailBiz(new GetMyShopOrderDetailBiz.OnGetOrderListener() {

			@Override
			public void onSuccess(CityOrderBean cityOrderBean,AddressInfo info) {
				// A null bean or one with no goods is dropped without touching mOrder, so such an
				// order never fills the screen.
				if(cityOrderBean == null || CollectionUtil.isEmpty(cityOrderBean.goods)){
					return;
				}
				// 订单信息
				mAdapter.setDataSource(cityOrderBean.goods);
				mOrder = cityOrderBean;
				// The address arrives as a separate callback argument and is stored on the bean so
				// updateUI can read everything from mOrder.
				mOrder.address = info;
				updateUI();
			}

			@Override
			public void onFail(String msg, int code) {
				ToastUtil.show(MyShopOrderDetailActivity.this, msg);
			}
		});
		mBiz.request(order.order_id);
	}
	
	private void updateUI(){
		
		if(mOrder == null) return;
		
		// Without an address, the consignee views keep whatever text the layout gave them.
		if(mOrder.address != null){
			mConsigneeNameTv.setText(mOrder.address.name);
			mConsigneePhoneTv.setText(mOrder.address.phone);
			mConsigneeAddressTv.setText("收货地址："+mOrder.address.address);
		}
		mStoreNameTv.setText(mOrder.buyer_name);

		// 退款倒计时
		if (mOrder.seller_status != null
				&& mOrder.seller_status.equals("5")) {
			if(mOrder.drawback != null && mOrder.drawback.drawback_status != null &&
					mOrder.drawback.drawback_status.equals("1")){	//申请退款
				if(mOrder.drawback.drawback_time != null){
					mRefundLastTimeTv.setVisibility(View.VISIBLE);
					mRefundLastTimeTv.setText("退款倒计时" + mOrder.drawback.drawback_time);
				}else{
					mRefundLastTimeTv.setVisibility(View.GONE);
				}
			}else{
				mRefundLastTimeTv.setVisibility(View.GONE);
			}
		} else {
			mRefundLastTimeTv.setVisibility(View.GONE);
		}

		if (mOrder.goods != null  ) {
			// Sums goods_num over all lines; for example, lines with quantities 2 and 3 give
			// "共5件商品".
			int goodsNumber = 0;
			for (int i = 0; i < mOrder.goods.size(); i++) {
				int goodsNuber = mOrder.goods.get(i).goods_num;
				goodsNumber = goodsNumber + goodsNuber;
			}
			mGoodsNumberTv.setText("共" + goodsNumber + "件商品");
		}
		
		// toString is called on pay_amount here and on order_amount below, so both must be
		// non-null for updateUI to finish.
		if (TextUtils.isEmpty(mOrder.pay_amount.toString())) {
			mGoodsMoneyTv.setText("");
		} else {
			mGoodsMoneyTv.setText("¥" + mOrder.pay_amount);
			
			// The discount label is the difference between order_amount and pay_amount as computed
			// by StringUtils.subtract; an empty result clears the label.
			String amount = StringUtils.subtract(mOrder.order_amount.toString(), mOrder.pay_amount.toString());
			if(!TextUtils.isEmpty(amount)){
				mPreferentialTv.setText("(优惠¥" + amount + ")");
			}else{
				mPreferentialTv.setText("");
			}
		}
		
		// Each reduction row needs non-empty text that parses as a float above zero; for example
		// "5" shows "-¥5", while "0" hides the row. Text that is not numeric makes Float.valueOf
		// throw.
		if (!TextUtils.isEmpty(mOrder.amount)
				&& Float.valueOf(mOrder.amount) > 0) {
			mReduceRela.setVisibility(View.VISIBLE);
			mReduceTv.setText("-¥" + mOrder.amount);
		} else {
			mReduceRela.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mOrder.card_amount)
				&& Float.valueOf(mOrder.card_amount) > 0) {
			mMemberRela.setVisibility(View.VISIBLE);
			mMemberTv.setText("-¥" + mOrder.card_amount);
		} else {
			mMemberRela.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mOrder.discount_amount)
				&& Float.valueOf(mOrder.discount_amount) > 0) {
			mDiscountRela.setVisibility(View.VISIBLE);
			mDiscountTv.setText("-¥" + mOrder.discount_amount);
		} else {
			mDiscountRela.setVisibility(View.GONE);
		}

		mOrderNumberTv.setText(mOrder.order_sn);
		mOrderTimeTv.setText(mOrder.add_time);

		// The status button is always shown once data is loaded; seller_status is parsed with
		// Integer.valueOf, so non-numeric text throws, and values outside 0 to 7 leave the buttons
		// as they were.
		mIsPayedBtn.setVisibility(View.VISIBLE);
		if (mOrder.seller_status != null) {
			switch (Integer.valueOf(mOrder.seller_status)) {
			// Cancelled: only the first action button stays visible, and onClick treats a tap on
			// it at seller_status "0" as a delete.
			case 0:
				mIsPayedBtn.setText("已取消");
				mDeleOrderRela.setVisibility(View.VISIBLE);
				mImmediateDeliveryRela.setVisibility(View.GONE);
				mRefuseReFundRela.setVisibility(View.GONE);
				mImmediateAcceptRela.setVisibility(View.GONE);
				mAddPrRela.setVisibility(View.GONE);
				mSureRefundRela.setVisibility(View.GONE);
				break;

			// Awaiting payment: the first button is restyled as a "取消订单" button, and the cancel
			// deadline text is set without changing that view's visibility.
			case 1:
				mIsPayedBtn.setText("待付款");
				mDeleOrderRela.setVisibility(View.VISIBLE);
				mImmediateDeliveryRela.setVisibility(View.GONE);
				mRefuseReFundRela.setVisibility(View.GONE);
				mImmediateAcceptRela.setVisibility(View.GONE);
				mAddPrRela.setVisibility(View.GONE);
				mSureRefundRela.setVisibility(View.GONE);
				mDeleOrderRela.setBackgroundResource(R.drawable.cancel_order_btn_bg);
				mDeleOrderTv.setTextColor(0xFF333333);
				mDeleOrderTv.setText("取消订单");
				mCancelOrderLastTimeTv.setText(mOrder.cancel_time + "后取消订单");
				break;

			// Paid: the first button is relabelled "退款" next to the delivery button, and onClick
			// turns a tap on it at status "2" into sureRefund.
			case 2:
				mIsPayedBtn.setText("已付款");
				mDeleOrderRela.setVisibility(View.VISIBLE);
				mDeleOrderTv.setText("退款");
				mImmediateDeliveryRela.setVisibility(View.VISIBLE);
				mRefuseReFundRela.setVisibility(View.GONE);
				mImmediateAcceptRela.setVisibility(View.GONE);
				mAddPrRela.setVisibility(View.GONE);
				mSureRefundRela.setVisibility(View.GONE);
				break;
			case 3:
				mIsPayedBtn.setText("已发货");
				// Hiding the whole action bar here, and in the other status branches, is never
				// undone anywhere in updateUI.
				mOrderStatusRela.setVisibility(View.GONE);
				break;
			case 4:
				mIsPayedBtn.setText("交易完成");
				// Completed: if buyer_status is "5" only the view-evaluation button is shown,
				// otherwise the action bar is hidden.
				if(mOrder.buyer_status != null && mOrder.buyer_status.equals("5")){
					mDeleOrderRela.setVisibility(View.GONE);
					mImmediateDeliveryRela.setVisibility(View.GONE);
					mRefuseReFundRela.setVisibility(View.GONE);
					mImmediateAcceptRela.setVisibility(View.GONE);
					mAddPrRela.setVisibility(View.VISIBLE);
					mSureRefundRela.setVisibility(View.GONE);
				}else{
					mOrderStatusRela.setVisibility(View.GONE);
				}
				break;
			// Refund stage: drawback_status 1 shows refuse and agree, 2 hides the bar, 3 leaves
			// only the first button. A missing drawback or any other drawback code leaves the
			// label and buttons unchanged.
			case 5:
				if(mOrder != null && mOrder.drawback != null && mOrder.drawback.drawback_status != null ){
					switch (Integer.valueOf(mOrder.drawback.drawback_status)) {
					case 1:
						mIsPayedBtn.setText("申请退款中");
						mDeleOrderRela.setVisibility(View.GONE);
						mImmediateDeliveryRela.setVisibility(View.GONE);
						mRefuseReFundRela.setVisibility(View.VISIBLE);
						mImmediateAcceptRela.setVisibility(View.GONE);
						mAddPrRela.setVisibility(View.GONE);
						mSureRefundRela.setVisibility(View.VISIBLE);
						break;
					case 2:
						mIsPayedBtn.setText("卖家拒绝退款");
						mOrderStatusRela.setVisibility(View.GONE);
						break;
					case 3:
						mIsPayedBtn.setText("已退款");
						mDeleOrderRela.setVisibility(View.VISIBLE);
						mImmediateDeliveryRela.setVisibility(View.GONE);
						mRefuseReFundRela.setVisibility(View.GONE);
						mImmediateAcceptRela.setVisibility(View.GONE);
						mAddPrRela.setVisibility(View.GONE);
						mSureRefundRela.setVisibility(View.GONE);
						break;
					}
				}
				break;
			// Same handling as drawback codes 2 and 3 above; code 1 has no branch here.
			case 6:
				if(mOrder != null && mOrder.drawback != null && mOrder.drawback.drawback_status != null ){
					switch (Integer.valueOf(mOrder.drawback.drawback_status)) {
					case 2:
						mIsPayedBtn.setText("卖家拒绝退款");
						mOrderStatusRela.setVisibility(View.GONE);
						break;
					case 3:
						mIsPayedBtn.setText("已退款");
						mDeleOrderRela.setVisibility(View.VISIBLE);
						mImmediateDeliveryRela.setVisibility(View.GONE);
						mRefuseReFundRela.setVisibility(View.GONE);
						mImmediateAcceptRela.setVisibility(View.GONE);
						mAddPrRela.setVisibility(View.GONE);
						mSureRefundRela.setVisibility(View.GONE);
						break;
					}
				}
				break;
			case 7:
				mIsPayedBtn.setText("售后完成");
				mOrderStatusRela.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		
		// Taps that arrive before the detail reply do nothing.
		if(mOrder == null) {
			return;
		}
		
		switch (view.getId()) {
		case R.id.dele_order_rela:
			// The first button's action follows status: "0", or "6" with drawback "3", deletes;
			// "2" agrees to a refund; anything else cancels. The "6".equals form lets a null
			// seller_status fall through without an exception.
			if ((mOrder.seller_status != null && mOrder.seller_status.equals("0")) 
					|| ("6".equals(mOrder.seller_status) && mOrder.drawback != null && "3".equals(mOrder.drawback.drawback_status))) {
				mOrderUtils.deleOrder(this,view,mOrder.order_id,"0", mOrder.store_id);
			} else if (mOrder.seller_status != null && mOrder.seller_status.equals("2")) {
				mOrderUtils.sureRefund(this,mOrder.order_id,mOrder.store_id);
			} else {
				mOrderUtils.cancelOrder(this,view,mOrder.order_id,"0",mOrder.store_id);
			}
			break;
		case R.id.immediate_delivery_rela:
			// immediaDelivery, lookEvaluation and message are called statically, while the other
			// actions go through the mOrderUtils instance.
			ShopOrderStatusUtils.immediaDelivery(this,mOrder.order_id,mOrder.store_id);
			break;
		case R.id.refuse_refund_rela:
			mOrderUtils.refuseRefund(this,mOrder.order_id,mOrder.store_id);
			break;
		case R.id.look_pr_rela:
			ShopOrderStatusUtils.lookEvaluation(this,mOrder.store_id);
			break;
		case R.id.sure_refund_rela:
			mOrderUtils.sureRefund(this,mOrder.order_id,mOrder.store_id);
			break;
		case R.id.message_iv:
			ShopOrderStatusUtils.message(this,mOrder.buyer_member_id,mOrder.buyer_name);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the goods detail screen with only the tapped line's goods_id.
		Goods goods = (Goods) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.setClass(this, GoodsDetailActivity.class);
		intent.putExtra("extra:goods_id", goods.goods_id);
		startActivity(intent);
	}
	
	@Override
	protected void onReceiveBroadcast(int type) {
		// 订单状态相关广播，关闭详情页
		if(type == 40 || type == 49 ){
			finish();
		}
	}
}
