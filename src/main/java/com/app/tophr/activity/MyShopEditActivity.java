/*
 * Shows the shop edit layout and nothing more; its view lookup and initialization hooks are empty,
 * so no input is handled.
 */
package com.app.tophr.activity;

import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;

public class MyShopEditActivity extends com.app.library.activity.BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState, String flag) {
		setContentView(R.layout.my_shop_edit_activity);
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void initialize() {

	}
}
