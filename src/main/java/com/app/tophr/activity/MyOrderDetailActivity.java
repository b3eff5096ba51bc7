/*
 * Shows the details of one order. It takes the Order passed in the intent and asks
 * GetMyOrderDetailBiz for the full order by its order_id. The goods then fill a list, with a
 * header row for the contact and address and a footer for amount, payment type, order number and
 * times. findView creates the list and adapter, and initialize uses both, so findView must run
 * first. The header and footer are built in initialize but attached and filled only inside the
 * success callback.
 */
package com.app.tophr.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.adapter.MyOrderDetailAdapter;
import com.app.tophr.biz.GetMyOrderDetailBiz;
import com.app.tophr.shop.bean.Order;

public class MyOrderDetailActivity extends BaseActivity{
	private Order mOrder;
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.my_order_detail_activity);
	}

	@Override
	protected void findView() {
		mMyOrderDetailAdapter = new MyOrderDetailAdapter(this);
		mListView = (ListView)findViewById(R.id.list_lv);
	}

	@Override
	protected void initialize() {
		// The intent must carry a Parcelable Order under "extra:orderItem"; its order_id is the
		// only value sent in the request below.
		mOrder = getIntent().getParcelableExtra("extra:orderItem");
		mListView.setAdapter(mMyOrderDetailAdapter);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header and footer are inflated here but added to the list only in onSuccess, once
		// the response shows whether an address exists.
		final View headerView = inflater.inflate(R.layout.my_order_detail_header, null);
		mContactTv = (TextView)headerView.findViewById(R.id.contact_tv);
		mPhoneTv = (TextView)headerView.findViewById(R.id.phone_tv);
		mAddrTv = (TextView)headerView.findViewById(R.id.addr_tv);

		final View viewFooter = LayoutInflater.from(this).inflate(R.layout.my_order_detail_footer, null);
		mTotalTv = (TextView)viewFooter.findViewById(R.id.total_tv);
		mPaywayTv = (TextView)viewFooter.findViewById(R.id.payway_tv);
		mOrderNumTv = (TextView)viewFooter.findViewById(R.id.order_num_tv);
		mArrTimeTv = (TextView)viewFooter.findViewById(R.id.at_time_tv);
		mOrderTimeTv = (TextView)viewFooter.findViewById(R.id.order_time_tv);


		mGetMyOrderDetailBiz = new GetMyOrderDetailBiz(new GetMyOrderDetailBiz.OnGetOrderListener(){
			@Override
			public void onSuccess(Order order) {
				if (order != null) {
					// The header is added only when the first address entry exists and has a
					// non-empty address_id; otherwise the list starts straight with the goods
					// rows.
					if (!CollectionUtil.isEmpty(order.address) && !TextUtils.isEmpty(order.address.get(0).address_id)){
						mListView.addHeaderView(headerView);
						mContactTv.setText(TextUtils.isEmpty(order.address.get(0).name) ? "" :order.address.get(0).name);
						mPhoneTv.setText(TextUtils.isEmpty(order.address.get(0).phone) ? "" : order.address.get(0).phone);
						mAddrTv.setText(TextUtils.isEmpty(order.address.get(0).address) ? "" : order.address.get(0).address);
					}

					mListView.addFooterView(viewFooter);
					// Each null or empty field is shown as an empty string rather than passed on
					// as null.
					mTotalTv.setText(TextUtils.isEmpty(order.order_amount) ? "" : order.order_amount);
					mPaywayTv.setText(TextUtils.isEmpty(order.pay_type) ? "" : order.pay_type);
					mOrderNumTv.setText(TextUtils.isEmpty(order.order_sn) ? "" : order.order_sn);
					mOrderTimeTv.setText(TextUtils.isEmpty(order.add_time) ? "" : order.add_time);
					
					
					// An empty spec_value hides the whole at_layout row instead of leaving a blank
					// line; otherwise it fills the at_time text.
					if(TextUtils.isEmpty(order.spec_value)){
						viewFooter.findViewById(R.id.at_layout).setVisibility(View.GONE);
					}else{
						mArrTimeTv.setText(TextUtils.isEmpty(order.spec_value) ? "" : order.spec_value);
					}
					// The goods become the adapter rows that sit between the header and the
					// footer.
					mMyOrderDetailAdapter.setDataSource(order.goods);
				}
			}

			@Override
			public void onFail(String error, int errorCode) {
				ToastUtil.show(MyOrderDetailActivity.this, error);
			}

		});
		mGetMyOrderDetailBiz.request(mOrder.order_id);
	}

	private GetMyOrderDetailBiz mGetMyOrderDetailBiz;
	private ListView mListView;
	private MyOrderDetailAdapter mMyOrderDetailAdapter;
	private TextView mContactTv,mPhoneTv,mAddrTv,mTotalTv,mPaywayTv,mOrderNumTv,mArrTimeTv,mOrderTimeTv;
}
