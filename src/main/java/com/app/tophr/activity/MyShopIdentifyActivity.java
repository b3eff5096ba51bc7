/*
 * Collects the responsible person's name, ID card number and phone, two payout accounts and a
 * store type, and submits them as the first step of store certification. Tapping the next button
 * checks the five text fields in order and stops with a toast at the first empty one. Only when
 * all five are filled is the type taken from the radio buttons and the request sent. The biz
 * callback then routes on the same radio state: the first type completes certification, and any
 * other opens the second-step screen.
 */
package com.app.tophr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.AuthStoreOneStepBiz;

public class MyShopIdentifyActivity extends com.app.library.activity.BaseActivity implements View.OnClickListener {
	private RadioButton mOwnRb, mSelfRb, mCompanyRb;
	private EditText mPersonNameEt, mIdCardEt, mPhoneEt, mAliPayEt, mWechatPayEt;
	/**
	 * Created in initialize. Its success callback reads mOwnRb again, so the radio choice at the
	 * moment the reply arrives decides which screen opens next.
	 */
	private AuthStoreOneStepBiz mAuthStoreOneStepBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String flag) {
		setContentView(R.layout.my_shop_identify_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.next_tv).setOnClickListener(this);
		mPersonNameEt = (EditText) findViewById(R.id.person_name_et);
		mIdCardEt = (EditText) findViewById(R.id.id_card_et);
		mPhoneEt = (EditText) findViewById(R.id.phone_et);
		mAliPayEt = (EditText) findViewById(R.id.ali_et);
		mWechatPayEt = (EditText) findViewById(R.id.wx_et);

		mOwnRb = (RadioButton) findViewById(R.id.own_rb);
		mSelfRb = (RadioButton) findViewById(R.id.self_employ_rb);
		mCompanyRb = (RadioButton) findViewById(R.id.company_rb);
	}

	@Override
	protected void initialize() {
		mAuthStoreOneStepBiz = new AuthStoreOneStepBiz(new AuthStoreOneStepBiz.OnAuthListener() {
			@Override
			public void onCreateOk() {
				if (mOwnRb.isChecked()) {
					ToastUtil.show(MyShopIdentifyActivity.this, "您已成功完成店铺认证");
					startIntent(MyShopAllFunctionActivity.class);
					finish();
				} else {
					startIntent(MyShopIdentifyNextActivity.class);
					ToastUtil.show(MyShopIdentifyActivity.this, "您已成功完成店铺认证第一步，加油~");
					finish();
				}
			}

			@Override
			public void onCreateFail(String msg, int errorNo) {
				ToastUtil.show(MyShopIdentifyActivity.this, msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next_tv:
				if (mPersonNameEt.getText().toString().equals("")) {
					ToastUtil.show(MyShopIdentifyActivity.this, "您尚未输入负责人姓名！");
				} else if (mIdCardEt.getText().toString().equals("")) {
					ToastUtil.show(MyShopIdentifyActivity.this, "您尚未输入身份证号！");
				} else if (mPhoneEt.getText().toString().equals("")) {
					ToastUtil.show(MyShopIdentifyActivity.this, "您尚未输入负责人电话！");
				} else if (mAliPayEt.getText().toString().equals("")) {
					ToastUtil.show(MyShopIdentifyActivity.this, "您尚未输入提现支付宝账号！");
				} else if (mWechatPayEt.getText().toString().equals("")) {
					ToastUtil.show(MyShopIdentifyActivity.this, "您尚未输入提现微信账号！");
				} else {
					// Type starts at 1 and stays 1 both when the first radio is checked and when
					// none of the three is. For example, only the second checked gives 2, and only
					// the third checked gives 3.
					int type = 1;
					if (!mOwnRb.isChecked()) {
						if (mSelfRb.isChecked()) {
							type = 2;
						} else if (mCompanyRb.isChecked()) {
							type = 3;
						}
					}
					// The biz takes the phone before the ID card, which is not the order the
					// fields are validated in.
					mAuthStoreOneStepBiz.request(mPersonNameEt.getText().toString(),
							mPhoneEt.getText().toString(),
							mIdCardEt.getText().toString(),
							type,
							mAliPayEt.getText().toString(),
							mWechatPayEt.getText().toString()
					);
				}
				break;
		}
	}
}
