/*
 * Lets the user change their login password. findView binds three inputs and a confirm button, and
 * initialize sets up ModifyPwBiz with callbacks. On a confirm click, onClick checks the inputs
 * locally and sends the request. A success shows a toast and closes the screen, while a failure
 * keeps the screen and the typed text.
 */
package com.app.tophr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.ModifyPwBiz;
import com.app.tophr.widget.ClearEditText;

public class MyPersonModifyPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mSureTv;
	private ClearEditText mCurrentPwTv;
	private ClearEditText mNewPwTv;
	private ClearEditText mNewAgainTv;
	private ModifyPwBiz mModifyPwBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String name) {
		setContentView(R.layout.my_person_modify_password_activity);
	}

	@Override
	protected void findView() {
		mSureTv = (TextView) findViewById(R.id.confirm_tv);
		mCurrentPwTv = (ClearEditText) findViewById(R.id.current_pwd_et);
		mNewPwTv = (ClearEditText) findViewById(R.id.pwd_et);
		mNewAgainTv = (ClearEditText) findViewById(R.id.pwd_again_et);
		mSureTv.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mModifyPwBiz = new ModifyPwBiz(new ModifyPwBiz.OnModifyListener() {

			@Override
			public void onModifySuccess() {
				ToastUtil.show(MyPersonModifyPasswordActivity.this, "修改成功~");
				finish();
			}

			@Override
			public void onModifyFail(String msg, int logout) {
				ToastUtil.show(MyPersonModifyPasswordActivity.this, msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Checks run in order and stop at the first failure; only an exactly empty string is
		// rejected, so spaces count as input.
		if (v.getId() == R.id.confirm_tv) {
			if (mCurrentPwTv.getText().toString().equals("")) {
				ToastUtil.show(this, "请输入当前密码");
				return;
			}
			if (mNewPwTv.getText().toString().equals("")) {
				ToastUtil.show(this, "请输入新密码");
				return;
			}
			if (mNewAgainTv.getText().toString().equals("")) {
				ToastUtil.show(this, "请重新输入新密码");
				return;
			}
			// Exact string match, so case and spacing must agree, e.g. "Abc1" and "abc1" are
			// rejected.
			if (!mNewAgainTv.getText().toString()
					.equals(mNewPwTv.getText().toString())) {
				ToastUtil.show(this, "请确认两次输入的密码相同");
				return;
			}

			// Sent as current password first, then new.
			mModifyPwBiz.request(mCurrentPwTv.getText().toString(), mNewPwTv
					.getText().toString());
		}
	}

}
