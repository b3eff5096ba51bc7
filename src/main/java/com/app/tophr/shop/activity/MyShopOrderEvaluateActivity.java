/*
 * Displays the my_shop_order_evaluate_activity layout and nothing more: findView and initialize
 * are empty, so no views are bound and no data loads.
 */
package com.app.tophr.shop.activity;

import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;

/** 店铺 -> 订单评价 */
public class MyShopOrderEvaluateActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.my_shop_order_evaluate_activity);
	}

	@Override
	protected void findView() {
		
	}

	@Override
	protected void initialize() {
		
	}
}
