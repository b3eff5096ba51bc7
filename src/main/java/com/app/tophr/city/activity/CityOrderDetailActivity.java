/*
 * Shows the details of one city order and the actions the buyer can take on it. initialize reads
 * the order passed in the intent, keeps only its order_id and has GetCityOrderDetailBiz fetch the
 * full order and delivery address. On success the goods go to the list adapter and updateUI fills
 * in the consignee, item count, totals, discount rows and status label, then picks which bottom
 * buttons are visible from buyer_status. Button clicks go to CityOrderStatusUtils with the loaded
 * order, and tapping a goods row opens its goods detail screen. mOrder stays null until a fetch
 * succeeds, and onClick and updateUI do nothing while it is null.
 */
package com.app.tophr.city.activity;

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
import com.app.tophr.city.adapter.CityOrderDetailAdapter;
import com.app.tophr.city.bean.CityOrderBean;
import com.app.tophr.city.bean.StoreInfo;
import com.app.tophr.city.biz.CityOrderStatusUtils;
import com.app.tophr.city.biz.GetCityOrderDetailBiz;
import com.app.tophr.shop.activity.GoodsDetailActivity;
import com.app.tophr.shop.bean.Goods;
import com.app.tophr.utils.StringUtils;
import com.app.tophr.widget.moments.CustomMomentsReplyListView;

/**
 * @func 订单详情
 */
public class CityOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Taken from the order in the launch intent and used as the only key for the detail request.
     */
    private String mOrderId;
    private TextView mConsigneeNameTv;
    private TextView mConsigneePhoneTv;
    /**
     * Despite its name, it shows the text label of every status, not just the paid state.
     */
    private Button mIsPayedBtn;
    private TextView mConsigneeAddressTv;
    /**
     * Visible only for status "1" (awaiting payment) when cancel_time is non-empty, and hidden in
     * every other case.
     */
    private TextView mLastTimeTv;
    private TextView mStoreNameTv;
    /**
     * Holds the order's goods; its item clicks open the goods detail screen through onItemClick.
     */
    private CustomMomentsReplyListView mOrderDetailListview;
    /**
     * Opens the shop detail screen, but only once the order is loaded and has a non-null manager.
     */
    private ImageView mMessageIv;
    private TextView mGoodsNumberTv;
    private TextView mGoodsMoneyTv;
    private TextView mOrderNumberTv;
    private TextView mOrderTimeTv;
    // 底部按钮
    private LinearLayout mOrderStatusRela;
    /**
     * One button serves as both cancel and delete. updateUI sets its label and background for each
     * status, and onClick picks the action from buyer_status, not from the label.
     */
    private RelativeLayout mCancelOrderRela;
    private RelativeLayout mImmediatePaymentRela;
    private RelativeLayout mReFundRela;    // 申请退款
    private RelativeLayout mImmediateAcceptRela;    // 立即确认收货
    private RelativeLayout mAddPrRela;    // 添加评价
    private RelativeLayout mClosePaymentRela;    // 关闭退款
    private RelativeLayout mReduceRela; // 满减
    private TextView mReduceTv;
    private RelativeLayout mMemberRela; // 会员卡
    private TextView mMemberTv;
    private RelativeLayout mDiscountRela; // 打折
    private TextView mDiscountTv;
    private TextView mCancelOrderTv;
    private TextView mPreferentialTv; // 优惠
    /**
     * Created in initialize with a listener that fills mOrder and refreshes the screen.
     */
    private GetCityOrderDetailBiz mBiz;
    private CityOrderDetailAdapter mAdapter;
    /**
     * Null until the detail request succeeds with at least one goods item, and holds the fetched
     * address in its address field.
     */
    private CityOrderBean mOrder;

    /**
     * Only inflates the layout, because the views are looked up later in findView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.city_order_detail_activity);
    }

    /**
     * Binds every view and click listener. It must run before initialize, which sets the adapter
     * on mOrderDetailListview.
     */
    @Override
    protected void findView() {
        mConsigneeNameTv = (TextView) findViewById(R.id.consignee_name_tv);
        mConsigneePhoneTv = (TextView) findViewById(R.id.consignee_phone_tv);
        mIsPayedBtn = (Button) findViewById(R.id.is_payed_btn);
        mConsigneeAddressTv = (TextView) findViewById(R.id.consignee_address_tv);
        mStoreNameTv = (TextView) findViewById(R.id.store_name_tv);
        mLastTimeTv = (TextView) findViewById(R.id.last_time_tv);
        mOrderDetailListview = (CustomMomentsReplyListView) findViewById(R.id.order_detail_listview);
        mMessageIv = (ImageView) findViewById(R.id.message_iv);
        mGoodsNumberTv = (TextView) findViewById(R.id.goods_number_tv);
        mGoodsMoneyTv = (TextView) findViewById(R.id.goods_money_tv);
        mOrderNumberTv = (TextView) findViewById(R.id.order_number_tv);
        mOrderTimeTv = (TextView) findViewById(R.id.order_time_tv);
        // The listener is registered here, but onClick does nothing until mOrder is loaded.
        mMessageIv.setOnClickListener(this);
        mOrderStatusRela = (LinearLayout) findViewById(R.id.order_pay_status_rela);
        mCancelOrderRela = (RelativeLayout) findViewById(R.id.pay_cancel_order_rela);
        mCancelOrderTv = (TextView) findViewById(R.id.cancel_order_tv);
        mCancelOrderRela.setOnClickListener(this);
        mImmediatePaymentRela = (RelativeLayout) findViewById(R.id.immediate_pay_rela);
        mImmediatePaymentRela.setOnClickListener(this);
        mReFundRela = (RelativeLayout) findViewById(R.id.refund_order_rela);
        mReFundRela.setOnClickListener(this);

        mImmediateAcceptRela = (RelativeLayout) findViewById(R.id.immediate_accept_rela);
        mImmediateAcceptRela.setOnClickListener(this);
        mAddPrRela = (RelativeLayout) findViewById(R.id.add_pr_rela);
        mAddPrRela.setOnClickListener(this);
        mClosePaymentRela = (RelativeLayout) findViewById(R.id.close_payment_rela);
        mClosePaymentRela.setOnClickListener(this);
        // Row clicks go to onItemClick, which treats each adapter item as a Goods.
        mOrderDetailListview.setOnItemClickListener(this);
        mReduceRela = (RelativeLayout) findViewById(R.id.reduce_rl);
        mReduceTv = (TextView) findViewById(R.id.reduce_tv);
        mMemberRela = (RelativeLayout) findViewById(R.id.member_rl);
        mMemberTv = (TextView) findViewById(R.id.member_tv);
        mDiscountRela = (RelativeLayout) findViewById(R.id.discount_rl);
        mDiscountTv = (TextView) findViewById(R.id.discount_tv);
        mPreferentialTv = (TextView) findViewById(R.id.preferential_tv);
    }

    /**
     * Reads the order from the "extra:orderItem" extra, sets up the adapter and starts the detail
     * request for that order's id.
     */
    @Override
    protected void initialize() {
        Intent intent = getIntent();
        CityOrderBean order = (CityOrderBean) intent.getParcelableExtra("extra:orderItem");
        // With no order extra the method returns early, so no adapter is set, no request is sent
        // and the screen stays empty.
        if (order == null) {
            return;
        }
        mOrderId = order.order_id;
        // The adapter is created only once. If it already exists, it is just told that its data
        // changed.
        if (mAdapter == null) {
            mAdapter = new CityOrderDetailAdapter(this);
            mOrderDetailListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mBiz = new GetCityOrderDetailBiz(new GetCityOrderDetailBiz.OnGetOrderListener() {

            @Override
            public void onSuccess(CityOrderBean order, AddressInfo address) {
                // A missing order or an empty goods list counts as no result: mOrder stays null,
                // nothing is drawn and the buttons stay inert.
                if (order == null || CollectionUtil.isEmpty(order.goods)) {
                    return;
                }
                // The goods go to the adapter first, then the order is stored. The address is
                // attached before updateUI, which reads it from mOrder.address.
                mAdapter.setDataSource(order.goods);
                mOrder = order;
                mOrder.address = address;
                updateUI();
            }

            @Override
            public void onFail(String message, int statusCode) {
                // A failed request only shows the message as a toast, and mOrder is left as it
                // was.
                ToastUtil.show(CityOrderDetailActivity.this, message);
            }
        });
        // Sends the request for the id taken from the intent, and the result arrives in the
        // listener above.
        mBiz.request(mOrderId);
    }

    /**
     * Copies the loaded order into the views. It reads mOrder and its address, goods, money fields
     * and drawback, and returns at once if no order is loaded.
     */
    private void updateUI() {
        if (mOrder == null) {
            return;
        }
        // With no address, the three consignee views keep whatever text the layout gave them.
        if (mOrder.address != null) {
            mConsigneeNameTv.setText(mOrder.address.name);
            mConsigneePhoneTv.setText(mOrder.address.phone);
            mConsigneeAddressTv.setText("收货地址：" + mOrder.address.address);
        }

        mStoreNameTv.setText(mOrder.store_name);
        //待付款状态才显示关闭交易时间
        if (mOrder.buyer_status == null || !mOrder.buyer_status.equals("1")) {
            mLastTimeTv.setVisibility(View.GONE);
        } else {
            // Example: buyer_status "1" with a non-empty cancel_time shows that time followed by
            // "后取消订单". An empty cancel_time hides the line.
            if (TextUtils.isEmpty(mOrder.cancel_time)) {
                mLastTimeTv.setVisibility(View.GONE);
            } else {
                mLastTimeTv.setVisibility(View.VISIBLE);
                mLastTimeTv.setText(mOrder.cancel_time + "后取消订单");
            }
        }

        // Adds up goods_num over all items rather than counting rows. Two items with goods_num 2
        // and 3 show "共5件商品".
        if (mOrder.goods != null) {
            int count = 0;
            for (int i = 0; i < mOrder.goods.size(); i++) {
                int number = mOrder.goods.get(i).goods_num;
                count += number;
            }
            mGoodsNumberTv.setText("共" + count + "件商品");
        }
        // Checks the string form of total_pay_amount. An empty string clears the amount, and
        // anything else is shown after "¥".
        if (TextUtils.isEmpty(mOrder.total_pay_amount.toString())) {
            mGoodsMoneyTv.setText("");
        } else {
            mGoodsMoneyTv.setText("¥" + mOrder.total_pay_amount);
            // Passes order_amount and total_pay_amount, in that order, to StringUtils.subtract. An
            // empty result clears the saving text, and anything else is shown as "(优惠¥…)".
            String yu = StringUtils.subtract(mOrder.order_amount.toString(), mOrder.total_pay_amount.toString());
            if (TextUtils.isEmpty(yu)) {
                mPreferentialTv.setText("");
            } else {
                mPreferentialTv.setText("(优惠¥" + yu + ")");
            }

        }
        // 满减
        boolean flag = !TextUtils.isEmpty(mOrder.amount) && Float.valueOf(mOrder.amount) > 0;
        // The full-reduction row shows only when amount is non-empty and parses above zero.
        // Example: "5" shows "-¥5", while "0" or "" hide the row.
        if (flag) {
            mReduceRela.setVisibility(View.VISIBLE);
            mReduceTv.setText("-¥" + mOrder.amount);
        } else {
            mReduceRela.setVisibility(View.GONE);
        }
        // 会员卡
        boolean flag1 = !TextUtils.isEmpty(mOrder.card_amount) && Float.valueOf(mOrder.card_amount) > 0;
        // Same rule for the member card discount: card_amount must be non-empty and parse above
        // zero for the row to show.
        if (flag1) {
            mMemberRela.setVisibility(View.VISIBLE);
            mMemberTv.setText("-¥" + mOrder.card_amount);
        } else {
            mMemberRela.setVisibility(View.GONE);
        }

        // 打折
        boolean flag2 = !TextUtils.isEmpty(mOrder.discount_amount) && Float.valueOf(mOrder.discount_amount) > 0;
        // Same rule for the percentage discount row, based on discount_amount.
        if (flag2) {
            mDiscountRela.setVisibility(View.VISIBLE);
            mDiscountTv.setText("-¥" + mOrder.discount_amount);
        } else {
            mDiscountRela.setVisibility(View.GONE);
        }

        mOrderNumberTv.setText(mOrder.order_sn);
        mOrderTimeTv.setText(mOrder.add_time);


        // 按订单状态显示按钮
        String orderStatus = mOrder.buyer_status;
        // A null status skips all button setup, so the buttons keep their layout defaults.
        if (orderStatus != null) {
            // The string status is parsed as an int to pick the case. Each case sets the
            // visibility of all six action buttons so that values left from an earlier call do not
            // carry over.
            switch (Integer.valueOf(orderStatus)) {
                case 0:// 已取消
                    // Cancelled: the cancel button becomes a white-text "删除订单" (delete) button.
                    // onClick sends status 0 to deleOrder.
                    mIsPayedBtn.setText("已取消");
                    mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                    mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                    mCancelOrderRela.setVisibility(View.VISIBLE);
                    mCancelOrderTv.setText("删除订单");
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.GONE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    break;
                case 1:// 待付款
                    // Awaiting payment: cancel and pay are shown, and the cancel button gets
                    // cancel_order_btn_bg. onClick sends status 1 to cancelOrder.
                    mIsPayedBtn.setText("待付款");
                    mCancelOrderRela.setBackgroundResource(R.drawable.cancel_order_btn_bg);
                    mCancelOrderRela.setVisibility(View.VISIBLE);
                    mImmediatePaymentRela.setVisibility(View.VISIBLE);
                    mReFundRela.setVisibility(View.GONE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    break;
                case 2:// 待发货
                    // Awaiting shipment: refund is offered unless drawback_status is "2", meaning
                    // an earlier refund request was refused.
                    mIsPayedBtn.setText("待发货");
                    mCancelOrderRela.setVisibility(View.GONE);
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.VISIBLE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    if (mOrder.drawback != null) {//申请退款
                        if (mOrder.drawback.drawback_status != null) {
                            if ("2".equals(mOrder.drawback.drawback_status)) {// 申请后拒绝了 按钮隐藏
                                mReFundRela.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 3:// 待收货
                    // Awaiting receipt: confirm-receipt is added, and refund follows the same
                    // drawback_status "2" rule as awaiting shipment.
                    mIsPayedBtn.setText("待收货");
                    mCancelOrderRela.setVisibility(View.GONE);
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.VISIBLE);
                    mImmediateAcceptRela.setVisibility(View.VISIBLE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    if (mOrder.drawback != null) {//申请退款
                        if (mOrder.drawback.drawback_status != null) {
                            if ("2".equals(mOrder.drawback.drawback_status)) {// 申请后拒绝了 按钮隐藏
                                mReFundRela.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 4:// 待评价
                    // Awaiting review: delete, refund and review are shown. The refund check here
                    // reads drawback.buyer_status, not drawback_status, and hides refund when it
                    // is "4".
                    mIsPayedBtn.setText("待评价");
                    mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                    mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                    mCancelOrderRela.setVisibility(View.VISIBLE);
                    mCancelOrderTv.setText("删除订单");
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.VISIBLE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.VISIBLE);// 添加评价可见
                    mClosePaymentRela.setVisibility(View.GONE);
                    if (mOrder.drawback != null) {//申请退款
                        if (mOrder.drawback.buyer_status != null) {
                            if ("4".equals(mOrder.drawback.buyer_status)) {// 按钮隐藏
                                mReFundRela.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 5:// 已完成
                    // Completed: the label reads "交易完成" and delete and refund are the visible
                    // actions.
                    mIsPayedBtn.setText("交易完成");
                    mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                    mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                    mCancelOrderRela.setVisibility(View.VISIBLE);
                    mCancelOrderTv.setText("删除订单");
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.VISIBLE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    break;
                case 6:// 售后进行中

                    // After-sales: everything is hidden first, then drawback_status refines the
                    // label. Example: "3" shows "已退款" plus the delete button, while "1" keeps all
                    // buttons hidden.
                    mIsPayedBtn.setText("售后进行中");
                    mCancelOrderRela.setVisibility(View.GONE);
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.GONE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    if (mOrder.drawback != null) {
                        if (mOrder.drawback.drawback_status != null) {
                            if (mOrder.drawback.drawback_status.equals("1")) {//申请退款中
                                mIsPayedBtn.setText("申请退款中");
                                mCancelOrderRela.setVisibility(View.GONE);
                                mReFundRela.setVisibility(View.GONE);

                            } else if (mOrder.drawback.drawback_status.equals("2")) {// 卖家拒绝退款
                                mIsPayedBtn.setText("卖家已拒绝退款");
                                mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                                mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                                mCancelOrderRela.setVisibility(View.VISIBLE);
                                mCancelOrderTv.setText("删除订单");
                                mReFundRela.setVisibility(View.GONE);

                            } else if (mOrder.drawback.drawback_status.equals("3")) {//已退款
                                mIsPayedBtn.setText("已退款");
                                mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                                mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                                mCancelOrderRela.setVisibility(View.VISIBLE);
                                mCancelOrderTv.setText("删除订单");
                            }
                        }
                    }
                    break;
                case 7:
                    // Status 7 uses the same label and delete rules as status 6, but an unknown
                    // drawback_status keeps "售后进行中" and a missing drawback shows "交易完成".
                    mIsPayedBtn.setText("售后进行中");
                    mCancelOrderRela.setVisibility(View.GONE);
                    mImmediatePaymentRela.setVisibility(View.GONE);
                    mReFundRela.setVisibility(View.GONE);
                    mImmediateAcceptRela.setVisibility(View.GONE);
                    mAddPrRela.setVisibility(View.GONE);
                    mClosePaymentRela.setVisibility(View.GONE);
                    if (mOrder.drawback != null && mOrder.drawback.drawback_status != null) {
                        if (mOrder.drawback.drawback_status.equals("2")) {// 卖家拒绝退款
                            mIsPayedBtn.setText("卖家已拒绝退款");
                            mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                            mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                            mCancelOrderRela.setVisibility(View.VISIBLE);
                            mCancelOrderTv.setText("删除订单");
                            mReFundRela.setVisibility(View.GONE);

                        } else if (mOrder.drawback.drawback_status.equals("3")) {//已退款
                            mIsPayedBtn.setText("已退款");
                            mCancelOrderRela.setBackgroundResource(R.drawable.delivery_btn_bg);
                            mCancelOrderTv.setTextColor(getResources().getColor(R.color.white));
                            mCancelOrderRela.setVisibility(View.VISIBLE);
                            mCancelOrderTv.setText("删除订单");
                        } else {
                            mIsPayedBtn.setText("售后进行中");
                        }
                    } else {
                        mIsPayedBtn.setText("交易完成");
                    }
                    break;
                default:// 订单状态有误 直接都不能操作吧
                    // Hides the whole button bar for unknown statuses. No other case changes this
                    // bar's visibility.
                    mOrderStatusRela.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Routes each button to its CityOrderStatusUtils action. Every click is ignored until the
     * order has loaded.
     */
    @Override
    public void onClick(View v) {
        if (mOrder == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.message_iv:
                // Only store_id and store_name are copied into a new StoreInfo for the shop
                // screen, but the jump still requires a non-null manager.
                if (mOrder != null && mOrder.manager != null) {
                    Intent t = new Intent(this, CityShopDetailActivity.class);
                    StoreInfo mStore = new StoreInfo();
                    mStore.store_id = mOrder.store_id;
                    mStore.store_name = mOrder.store_name;
                    t.putExtra("extra:shop_item", mStore);
                    startActivity(t);
                }
                break;
            case R.id.pay_cancel_order_rela:
                CityOrderStatusUtils cityOrderStatusUtils = new CityOrderStatusUtils();
                // Statuses 0, 4, 5, 6 and 7 delete the order, and any other status cancels it,
                // which matches the labels updateUI sets. Example: status "1" goes to cancelOrder.
                // The button is hidden for 2 and 3 in updateUI.
                if ("0".equals(mOrder.buyer_status) || "4".equals(mOrder.buyer_status)
                        || "5".equals(mOrder.buyer_status) || "6".equals(mOrder.buyer_status)
                        || "7".equals(mOrder.buyer_status)) {
                    cityOrderStatusUtils.deleOrder(this, v, mOrder);
                } else {
                    cityOrderStatusUtils.cancelOrder(this, v, mOrder);
                }
                break;
            case R.id.immediate_pay_rela:// 立即付款
                // Payment gets the whole order, while the other actions below only get order_id.
                CityOrderStatusUtils.immediatePayment(this, mOrder);
                break;

            case R.id.refund_order_rela:// 申请退款
                // Refund is offered for statuses 2, 3, 4 and 5 unless the drawback checks in
                // updateUI hid it.
                CityOrderStatusUtils.applyRefund(this, mOrder.order_id);
                break;

            case R.id.immediate_accept_rela:// 立即收货
                // Confirm-receipt is visible only for status 3.
                CityOrderStatusUtils.sureAcceptGoods(this, mOrder.order_id);
                break;
            case R.id.add_pr_rela:// 添加评价
                // Review is visible only for status 4.
                CityOrderStatusUtils.addEvaluation(this, mOrder.order_id);
                break;
            case R.id.close_payment_rela:// 关闭退款
                // No status case in updateUI makes this button visible, so it can only be clicked
                // if the layout shows it by default.
                CityOrderStatusUtils.closeRefund(this, mOrder.order_id);
                break;
        }
    }

    /**
     * Closes the screen when the broadcast action equals 40, and ignores every other action.
     */
    @Override
    protected void onReceiveBroadcast(int action) {
        if (action == 40) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Assumes each adapter item is a Goods, and passes its goods_id to GoodsDetailActivity
        // under "extra:goods_id".
        Goods good = (Goods) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setClass(this, GoodsDetailActivity.class);
        intent.putExtra("extra:goods_id", good.goods_id);
        startActivity(intent);
    }
}
