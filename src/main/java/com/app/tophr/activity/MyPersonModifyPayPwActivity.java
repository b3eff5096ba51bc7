/*
 * Lets the user change their payment password. It reuses the login password layout with a new
 * title. findView binds the inputs, initialize sets up ModifyPayPwBiz, and onClick checks that all
 * three fields are filled and that the two new entries match. Only then does it send the request.
 * A success shows a toast and closes the screen; a failure shows the message and stays.
 */
package com.app.tophr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.ModifyPayPwBiz;
import com.app.tophr.widget.ClearEditText;

public class MyPersonModifyPayPwActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mTittleTv;
	private TextView mSureTv;
	private ClearEditText mCurrentPwEt;
	private ClearEditText mNewPwEt;
	private ClearEditText mNewAgainEt;
	private ModifyPayPwBiz mModifyPwBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String name) {
		setContentView(R.layout.my_person_modify_password_activity);
	}

	@Override
	protected void findView() {
		// The layout is shared with the login password screen, so only the title text tells them
		// apart.
		mTittleTv = (TextView) findViewById(R.id.title_tv);
		mTittleTv.setText("修改支付密码");
		mSureTv = (TextView) findViewById(R.id.confirm_tv);
		mCurrentPwEt = (ClearEditText) findViewById(R.id.current_pwd_et);
		mNewPwEt = (ClearEditText) findViewById(R.id.pwd_et);
		mNewAgainEt = (ClearEditText) findViewById(R.id.pwd_again_et);
		mSureTv.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mModifyPwBiz = new ModifyPayPwBiz(new ModifyPayPwBiz.OnModifyListener() {

			@Override
			public void onModifySuccess() {
				ToastUtil.show(MyPersonModifyPayPwActivity.this, "修改成功~");
				finish();
			}

			@Override
			public void onModifyFail(String msg, int logout) {
				ToastUtil.show(MyPersonModifyPayPwActivity.this, msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm_tv) {
			// Only an exactly empty string is rejected; spaces pass as input.
			if (mCurrentPwEt.getText().toString().equals("")) {
				ToastUtil.show(this, "请输入当前支付密码");
				return;
			}
			if (mNewPwEt.getText().toString().equals("")) {
				ToastUtil.show(this, "请输入新支付密码");
				return;
			}
			if (mNewAgainEt.getText().toString().equals("")) {
				ToastUtil.show(this, "请重新输入新支付密码");
				return;
			}
			// Exact, case-sensitive comparison of the two new entries.
			if (!mNewAgainEt.getText().toString()
					.equals(mNewPwEt.getText().toString())) {
				ToastUtil.show(this, "请确认两次输入的密码相同");
				return;
			}

			// The new password is passed first and the current one second.
			mModifyPwBiz.request(mNewPwEt.getText().toString(), mCurrentPwEt
					.getText().toString());
		}
	}

}
