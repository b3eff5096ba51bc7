/*
 * Lets the user enter a new phone number and a six-digit SMS code through a popup digit keypad,
 * request a code for that number, verify it, and then log out. Both EditTexts are kept from
 * raising the system keyboard; tapping either one opens the PopupView keypad and sets isPhoneNum,
 * which decides whether each key edits the phone buffer or the code buffer. The send button
 * validates the phone buffer before VcCodeApplyBiz asks for a code, and the next button hands both
 * buffers to VcCheckBiz. A successful check swaps the form for a success notice and adds a right
 * title button, whose click clears stored login data, logs out of the Rong IM client, opens
 * LoginActivity and closes this screen.
 */
package com.app.tophr.setting.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.city.activity.LoginActivity;
import com.app.tophr.city.biz.LogoutBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.setting.biz.VcCheckBiz;
import com.app.tophr.setting.biz.VcCodeApplyBiz;
import com.app.tophr.utils.CartUtilZjz;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.CountDownButtonHelper;
import com.app.tophr.widget.PopupView;

import io.rong.imlib.RongIMClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Desc：设置--修改绑定手机号--修改绑定手机号
 * 
 */
public class SettingModifyBindPhoneActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	private EditText mInputPhoneNumber; // 输入手机号
	private EditText mInputAuthCode; // 输入验证码
	private TextView mGetAuthCode; // 获取验证码
	private TextView mInputErrorNotice; // 验证码输入错误提示
	private TextView mNextTv; // 下一步

	private RelativeLayout mSuccessNoticeRl; // 修改手机号成功提示
	private LinearLayout mModifyPhoneLl; // 修改手机号

	private PopupView mPasswordView;
	private ImageView mKeyZero;
	private ImageView mKeyOne;
	private ImageView mKeyTwo;
	private ImageView mKeyThree;
	private ImageView mKeyFour;
	private ImageView mKeyFive;
	private ImageView mKeySix;
	private ImageView mKeySeven;
	private ImageView mKeyEight;
	private ImageView mKeyNine;
	private ImageView mKeyDel;
	private ImageView mKeySpace;
	/**
	 * Digits of the SMS code typed on the keypad, capped at 6 by the digit cases in onClick;
	 * mInputAuthCode is overwritten from this buffer after each click, so the buffer, not the
	 * field, is what gets submitted.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Digits of the new phone number typed on the keypad, capped at 11 by the digit cases; it
	 * overwrites mInputPhoneNumber after each click and is what gets validated and sent.
	 */
	private StringBuffer mPhoneNum = new StringBuffer(); // 手机号

	/**
	 * Chooses which buffer the keypad edits; it starts true, so keys fill the phone number until
	 * the code field is tapped.
	 */
	private boolean isPhoneNum = true;

	private TextView mAuthCodeNotice; // 验证码已发送提示

	private LogoutBiz mLogoutBiz; // 注销
	private TitleBuilder mTitleBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState, String name) {
		setContentView(R.layout.setting_modify_bind_phone_activity);
	}

	@Override
	protected void findView() {
		mInputPhoneNumber = (EditText) findViewById(R.id.input_phone_number);
		mInputAuthCode = (EditText) findViewById(R.id.input_auth_code);
		mGetAuthCode = (TextView) findViewById(R.id.get_auth_code);
		mInputErrorNotice = (TextView) findViewById(R.id.input_error_notice);
		mNextTv = (TextView) findViewById(R.id.next_tv);
		mAuthCodeNotice = (TextView) findViewById(R.id.auth_code_notice);

		mSuccessNoticeRl = (RelativeLayout) findViewById(R.id.success_notice_rl);
		mModifyPhoneLl = (LinearLayout) findViewById(R.id.modify_phone_ll);

		mInputAuthCode.setOnClickListener(this);
		mGetAuthCode.setOnClickListener(this);
		mNextTv.setOnClickListener(this);
		mInputPhoneNumber.setOnClickListener(this);

		// On API level 10 and below, a null input type stops the soft keyboard. On newer levels
		// the window hides it, and setShowSoftInputOnFocus(false) is called by reflection so that
		// text comes only from the keypad. If the lookup or the call fails, the stack trace is
		// printed and the system keyboard may still appear on focus.
		if (Build.VERSION.SDK_INT <= 10) {
			mInputPhoneNumber.setInputType(InputType.TYPE_NULL);
			mInputAuthCode.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				setShowSoftInputOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(false);
				setShowSoftInputOnFocus.invoke(mInputPhoneNumber, false);
				setShowSoftInputOnFocus.invoke(mInputAuthCode, false);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initialize() {
		mTitleBuilder = new TitleBuilder(this);
		mTitleBuilder.setLeftImage(R.drawable.nearby_back_ic)
				.setLeftOnClickListener(this)
				.setTitleText(R.string.modify_bind_phone).build();

		// The keypad popup and the three request objects are all created here, and onClick uses
		// each of them.
		showPayPassword();
		getVerifyCode();
		checkSmsCode();
		initBiz();

		mInputAuthCode.setOnFocusChangeListener(this);
	}

	private void showPayPassword() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.popup_pay_password, null);
		mPasswordView = new PopupView(this, layout);

		mKeyZero = (ImageView) layout.findViewById(R.id.pay_keyboard_zero);
		mKeyOne = (ImageView) layout.findViewById(R.id.pay_keyboard_one);
		mKeyTwo = (ImageView) layout.findViewById(R.id.pay_keyboard_two);
		mKeyThree = (ImageView) layout.findViewById(R.id.pay_keyboard_three);
		mKeyFour = (ImageView) layout.findViewById(R.id.pay_keyboard_four);
		mKeyFive = (ImageView) layout.findViewById(R.id.pay_keyboard_five);
		mKeySix = (ImageView) layout.findViewById(R.id.pay_keyboard_six);
		mKeySeven = (ImageView) layout.findViewById(R.id.pay_keyboard_seven);
		mKeyEight = (ImageView) layout.findViewById(R.id.pay_keyboard_eight);
		mKeyNine = (ImageView) layout.findViewById(R.id.pay_keyboard_nine);
		mKeyDel = (ImageView) layout.findViewById(R.id.pay_keyboard_del);
		mKeySpace = (ImageView) layout.findViewById(R.id.pay_keyboard_space);

		mKeyZero.setOnClickListener(this);
		mKeyOne.setOnClickListener(this);
		mKeyTwo.setOnClickListener(this);
		mKeyThree.setOnClickListener(this);
		mKeyFour.setOnClickListener(this);
		mKeyFive.setOnClickListener(this);
		mKeySix.setOnClickListener(this);
		mKeySeven.setOnClickListener(this);
		mKeyEight.setOnClickListener(this);
		mKeyNine.setOnClickListener(this);
		mKeyDel.setOnClickListener(this);
		mKeySpace.setOnClickListener(this);

		// A touch handled by the keypad layout itself dismisses the popup; returning false leaves
		// the event unconsumed.
		layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				mPasswordView.dismissView();

				return false;
			}
		});
	}

	private void initBiz() {
		mLogoutBiz = new LogoutBiz(new LogoutBiz.OnListener() {

			@Override
			public void onSuccess(String msg, int code) {

			}

			@Override
			public void onFail(String msg, int code) {
				// Only a failed logout request is reported; loginOut has already cleared the local
				// login data before it sends this request.
				ToastUtil.show(SettingModifyBindPhoneActivity.this, msg);
			}
		});
	}

	private VcCodeApplyBiz mVcCodeApplyBiz; // 发送验证码

	private void getVerifyCode() {
		mVcCodeApplyBiz = new VcCodeApplyBiz(new VcCodeApplyBiz.OnTelCodeListener() {

			@Override
			public void onTelCodeSuccess() {
				ToastUtil.show(SettingModifyBindPhoneActivity.this, "验证码已发送至手机，请注意查收！");

				// The notice is hidden again by the countdown's finish callback below.
				mAuthCodeNotice.setVisibility(View.VISIBLE); // 验证码已发送提示

				CountDownButtonHelper helper = new CountDownButtonHelper(
						mGetAuthCode, "已发送", 60, 1);
				helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

					@Override
					public void finish() {
						// When the countdown ends, the button is restyled to white text on blue
						// and offered again, so a fresh code can be requested for the same or an
						// edited number.
						mGetAuthCode.setText("重新获取");
						mGetAuthCode.setTextColor(Color.WHITE);
						mGetAuthCode
								.setBackgroundResource(R.drawable.oa_btn_blue_normal);

						mAuthCodeNotice.setVisibility(View.INVISIBLE); // 验证码已发送提示
					}
				});
				helper.start();
				// The gray style is applied once the countdown starts, marking the button as
				// waiting until finish() restores it.
				mGetAuthCode.setTextColor(Color.BLACK);
				mGetAuthCode.setBackgroundResource(R.drawable.gray_btn);
			}

			@Override
			public void onTelCodeFail(String err, int errorCode) {
				ToastUtil.show(SettingModifyBindPhoneActivity.this, err);
			}
		});
	}

	private VcCheckBiz mVcCheckBiz; // 验证验证码

	private void checkSmsCode() {
		mVcCheckBiz = new VcCheckBiz(new VcCheckBiz.OnTelCodeListener() {

			@Override
			public void onTelCodeSuccess() {
				// After a successful check, the form is hidden and the right title text is set up.
				// This is the only place in this class that wires the right button, which leads to
				// loginOut.
				mSuccessNoticeRl.setVisibility(View.VISIBLE);
				mModifyPhoneLl.setVisibility(View.GONE);
				mTitleBuilder.setRightText(R.string.complete)
						.setRightOnClickListener(SettingModifyBindPhoneActivity.this);
			}

			@Override
			public void onTelCodeFail(String err, int errorCode) {
				// This error notice stays visible until the code field next gains focus, where
				// onFocusChange hides it.
				mInputErrorNotice.setVisibility(View.VISIBLE); // 展示验证码输入错误的提示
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
			loginOut();
			break;

		case R.id.input_auth_code:
			// Tapping the code field switches the keypad to the code buffer; the buffers
			// themselves are not cleared, so switching back resumes editing where the user left
			// off.
			isPhoneNum = false;

			mPasswordView.showView(v);
			break;

		case R.id.input_phone_number:
			isPhoneNum = true;

			mPasswordView.showView(v);
			break;

		case R.id.get_auth_code: // 获取验证码
			// Digits are checked in order: empty, then not exactly 11, then equal to the stored
			// member_name. For example, 10 digits gives "请输入正确的手机号" and no request. Each early
			// return also skips the field refresh at the end of onClick.
			mPasswordView.dismissView();

			if (mPhoneNum == null || mPhoneNum.length() == 0) {
				ToastUtil.show(this, "手机号不能为空");
				return;
			} else if (mPhoneNum.length() != 11) {
				ToastUtil.show(this, "请输入正确的手机号");
				return;
			} else if (mPhoneNum.toString().equals(
					DaoSharedPreferences.getInstance().getUserInfo().member_name)) {
				ToastUtil.show(this, "新号码与旧号码相同，请重新输入");
				return;
			}
			// The same "newPhone" tag is passed to the verification call, so the send and the
			// check refer to the same purpose.
			mVcCodeApplyBiz.getNewPhoneVc(mPhoneNum.toString(), "newPhone");
			break;
		case R.id.next_tv: // 下一步
			// Only an empty code is rejected here. A shorter code and the phone buffer are sent as
			// they stand.
			if (sb == null || sb.length() == 0) {
				ToastUtil.show(this, "验证码不能为空");
				return;
			}
			mVcCheckBiz.vcNewPhoneCheck(sb.toString(), mPhoneNum.toString(),
					"newPhone");
			break;

			// 软键盘类型
		case R.id.pay_keyboard_zero:
			// Each digit key follows the same pattern: append to the active buffer only while it
			// is under its cap. For example, with 11 phone digits already entered, pressing 0
			// leaves the number unchanged.
			if (isPhoneNum) {
				if (mPhoneNum.length() < 11)
					mPhoneNum.append("0");
			} else {
				if (sb.length() < 6)
					sb.append("0");
			}

			break;
		case R.id.pay_keyboard_one:
			if (isPhoneNum) {
				if (mPhoneNum.length() < 11)
					mPhoneNum.append("1");
			} else {
				if (sb.length() < 6)
					sb.append("1");
			}

			break;
		case R.id.pay_keyboard_two:
			if (isPhoneNum) {
				if (mPhoneNum.length() < 11)
					mPhoneNum.append("2");
			} else {
				if (sb.length() < 6)
					sb.append("2");
			}

			break;
		case R.id.pay_keyboard_three:
			if (isPhoneNum) {
				if (mPhoneNum.length() < 11)
					mPhoneNum.append("3");
			} else {
				if (sb.length() < 6)
					sb.append("3");
			}

			break;
		case R.id.pay_keyboard_four:
			if (isPhoneNum) {
				if (mPhoneNum.length() < 11)
					mPhoneNum.append("4");
			} else {
				if (sb.length() < 6)
					sb.append("4");
			}

			break;
		case R.id.pay_keyboard_five:
			if (isPhoneNum) {
				if (mPhoneNum.length() < 11)
					mPhoneNum.append("5");
			} else {
				if (sb.length() < 6)
					sb.append("5");
			}

			break;
		case R.id.pay_keyboard_six:
			if (isPhoneNum) {
				if (mPhoneNum.length() < 11)
					mPhoneNum.append("6");
			} else {
				if (sb.length() < 6)
					sb.append("6");
			}

			break;
		case R.id.pay_keyboard_seven:
			if (isPhoneNum) {
				if (mPhoneNum.length() < 11)
					mPhoneNum.append("7");
			} else {
				if (sb.length() < 6)
					sb.append("7");
			}

			break;
		case R.id.pay_keyboard_eight:
			if (isPhoneNum) {
				if (mPhoneNum.length() < 11)
					mPhoneNum.append("8");
			} else {
				if (sb.length() < 6)
					sb.append("8");
			}

			break;
		case R.id.pay_keyboard_nine:
			if (isPhoneNum) {
				if (mPhoneNum.length() < 11)
					mPhoneNum.append("9");
			} else {
				if (sb.length() < 6)
					sb.append("9");
			}

			break;
		case R.id.pay_keyboard_del:
			if (isPhoneNum) {
				// Removes the last character of the active buffer; on an empty buffer the key does
				// nothing.
				if (mPhoneNum.length() > 0)
					mPhoneNum.delete(mPhoneNum.length() - 1, mPhoneNum.length());
			} else {
				if (sb.length() > 0)
					sb.delete(sb.length() - 1, sb.length());
			}

			break;
		}

		// Every click that reaches this point, including the title and button cases, rewrites the
		// active field from its buffer and puts the cursor at the end, so the field always mirrors
		// the buffer.
		if (isPhoneNum) {
			if (mPhoneNum.length() > 11) {
				return;
			}

			mInputPhoneNumber.setText(mPhoneNum);
			mInputPhoneNumber.setSelection(mPhoneNum.length());
		} else {
			if (sb.length() > 6) {
				return;
			}

			mInputAuthCode.setText(sb);
			mInputAuthCode.setSelection(sb.length());
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Hides the wrong-code notice as soon as the code field regains focus, so the user can
		// retype.
		if (v == mInputAuthCode && hasFocus
				&& mInputErrorNotice.getVisibility() == View.VISIBLE) {
			mInputErrorNotice.setVisibility(View.INVISIBLE);
			return;
		}
	}

	/**
	 * 退出登录
	 * */
	private void loginOut() {
		// Local state is cleared before anything else: the stored ids, credentials and tokens are
		// set to empty strings, and then the cart and master-index flag are cleared.
		DaoSharedPreferences.getInstance().setUserId("");
		DaoSharedPreferences.getInstance().setLoginName("");
		DaoSharedPreferences.getInstance().setLoginPwd("");
		DaoSharedPreferences.getInstance().setCurrentTokenCode("");
		DaoSharedPreferences.getInstance().setRongCloudToken("");
		// 清空购物车
		CartUtilZjz.getInstance().clearCartZjz();

		DaoSharedPreferences.getInstance().setShowMasterIndex("");
		// 发通知
		sendBroadcast(16);

		// The IM client is logged out and the login screen started before the server logout
		// request is issued and this screen finishes.
		RongIMClient.getInstance().logout();

		// 跳到登录界面
		startActivityForResult(LoginActivity.class, 35);

		mLogoutBiz.request();
		finish();
	}
}
