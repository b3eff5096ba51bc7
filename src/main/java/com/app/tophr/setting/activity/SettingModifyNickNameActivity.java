/*
 * Edits the user's nickname. The field is prefilled from the "extra:nickname" intent extra with
 * the cursor at the end, the cancel icon clears it, and the title's save text submits it through
 * ModifyNickNameBiz. Text that is empty after trimming is rejected before any request. On success,
 * the trimmed text is returned under the same extra key with RESULT_OK, the activity finishes and
 * broadcast 48 is sent.
 */
package com.app.tophr.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.ModifyNickNameBiz;
import com.app.tophr.utils.TitleBuilder;

/**
 * Desc：设置--修改昵称--修改昵称
 * 
 */
public class SettingModifyNickNameActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mEditNickName; // 昵称
	private ImageView mCancelIcon;

	private ModifyNickNameBiz mModifyNickNameBiz; // 修改昵称

	@Override
	protected void onCreate(Bundle savedInstanceState, String name) {
		setContentView(R.layout.setting_modify_nick_name_activity);

		TitleBuilder titleBuilder = new TitleBuilder(this);
		titleBuilder.setLeftImage(R.drawable.nearby_back_ic)
				.setLeftOnClickListener(this)
				.setTitleText(R.string.modify_nickname).setRightText(R.string.save)
				.setRightOnClickListener(this).build();
	}

	@Override
	protected void findView() {
		mEditNickName = (EditText) findViewById(R.id.edit_nickname);
		mCancelIcon = (ImageView) findViewById(R.id.cancel_icon);

		mCancelIcon.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// The launching intent must carry extras; if the key is absent, the value is null and the
		// field is left empty.
		String nickName = getIntent().getExtras().getString(
				"extra:nickname");
		mEditNickName.setText(nickName);
		
		modifyNickName();
		
		setLast(mEditNickName);
	}

	private void modifyNickName() {
		mModifyNickNameBiz = new ModifyNickNameBiz(new ModifyNickNameBiz.OnModifyListener() {

			@Override
			public void onModifySuccess() {
				ToastUtil.show(SettingModifyNickNameActivity.this, "修改昵称成功");
				
				Intent intent = new Intent();
				// The result is read from the field when the reply arrives, so it carries whatever
				// text the field holds at that moment, trimmed.
				intent.putExtra("extra:nickname", mEditNickName.getText()
						.toString().trim());
				setResult(RESULT_OK, intent);
				finish();
				
				sendBroadcast(48);
			}

			@Override
			public void onModifyFail(String err, int errorCode) {
				ToastUtil.show(SettingModifyNickNameActivity.this, err);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;

		case R.id.right_tv:
			String nickName = mEditNickName.getText().toString().trim();
			// For example, a nickname of only spaces trims to empty and is refused here.
			if(TextUtils.isEmpty(nickName)){
				ToastUtil.show(this, "昵称不能为空");
				return;
			}

			mModifyNickNameBiz.request(nickName);
			break;

		case R.id.cancel_icon:
			mEditNickName.setText("");
			break;
		}
	}

	private void setLast(EditText mTv) {
		CharSequence cs = mTv.getText();
		// EditText text is normally Spannable, so the cursor is moved to just after the last
		// character.
		if (cs instanceof Spannable) {
			Spannable spannableString = (Spannable) cs;
			// 设置光标在最后显示
			Selection.setSelection(spannableString, cs.length());
		}
	}
}
