/*
 * Lets the user pay a set amount by account balance, Alipay or WeChat, then posts a treasure hunt
 * at the chosen map point and reports the outcome to an OnPayResultListener. The host sets the
 * amount, texts, paynum and location before the view starts; initialize then loads the wallet
 * balance, which decides whether the balance option is enabled. The balance path checks for a pay
 * password, takes it in a dialog, and sends it with the treasure request. The Alipay and WeChat
 * paths create a recharge order, register the cash payment, and run the payment SDK, whose result
 * lands in onPayOk or onPayFail. mPayType records which path is running so the shared callbacks
 * can branch.
 */
package com.app.tophr.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.MyIndexBean;
import com.app.tophr.biz.GetMineBiz;
import com.app.tophr.biz.SendDiscoverTreasureBiz;
import com.app.tophr.city.bean.PayZjzResult;
import com.app.tophr.city.bean.RechargeOrder;
import com.app.tophr.city.bean.WalletBean;
import com.app.tophr.city.biz.CityCashPayBiz;
import com.app.tophr.city.biz.CreateRechargeOrderBiz;
import com.app.tophr.city.biz.GetAccountWalletBiz;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.pay.AliPay;
import com.app.tophr.pay.PayBase;
import com.app.tophr.pay.WxPay;
import com.app.tophr.setting.activity.SettingPayPasswordActivity;
import com.app.tophr.shop.widget.PayPasswordView;
import com.app.tophr.shop.widget.PaymentDialogWidget;

import java.math.BigDecimal;

/**
 * 寻宝支付 Fragment<br>
 *         1. 提供设置支付金额方法{@link #setPayment(BigDecimal)}<br>
 *         2. 提供设置支付成功回调{@link #setOnPayResultListener(OnPayResultListener)}
 * 
 */
public class DiscoverTreasurePayFragment extends BaseFragment implements View.OnClickListener, PayBase.OnPayResultListener {

	public static final String PAY_PURPOSE_DEPOSIT		= "pay_deposit";
	public static final String PAY_PURPOSE_MEMBER_FEE	= "membership_fee";
	public static final String PAY_PURPOSE_BUY_GOODS	= "buy_goods";
	public static final String PAY_PACKAGE_MINE_FEE	= "buy_package_fee";

	private CheckBox mAliRb, mWechatRb;
	private TextView mConfirmTv;

	private boolean isAliChecked;
	private boolean isWechatChecked;
	private OnPayResultListener mOnPayResultListener;
	/**
	 * Amount to pay. It is compared with the wallet cash, sent to order creation, shown in the
	 * password dialog, passed to the SDK and sent with the treasure request, so setPayment must
	 * run before the wallet response arrives.
	 */
	private BigDecimal mPayAccBigDecimal;
	private CityCashPayBiz mPayBiz;
	private String mSubject;
	private String mBody, mPaynum;

	private String mConfirmBtnText;
	private Activity mActivity;
	/**
	 * Filled by the create-order callback; its pay_id becomes the SDK out-trade number in the
	 * cash-pay success callback.
	 */
	private RechargeOrder mRechargeOrder;
	private CreateRechargeOrderBiz mCreateRechargeOrderBiz;
	private String mPayId;
	private CheckBox mOinRb;
	private TextView mLackBalanceTv;
	public WalletBean mWalletBean;
	/**
	 * Wallet cash. It stays null until the wallet loads, and null is treated like too little
	 * balance.
	 */
	private BigDecimal mCashBigDecimal;
	private GetAccountWalletBiz mGetAccountWalletBiz;
	private boolean isOinChecked;
	private GetMineBiz mGetMineBiz;
	/**
	 * Set only when the settings screen is opened, so onResume reopens the password dialog only
	 * after returning from it.
	 */
	private boolean isSettingPayPayword;
	private PaymentDialogWidget mPaymentDialog;
	/**
	 * Set just before the request whose callbacks branch on it.
	 */
	private String mPayType;//支付方式：0o+支付，1支付宝支付，2微信支付
	private SendDiscoverTreasureBiz mSendDiscoverTreasureBiz;//发送寻宝
	private PoiItem mTreasurepoiItem;//藏宝位置

	/**
	 * Controls the success-image toast on both the balance path and onPayOk; it defaults to true.
	 */
	private boolean isshowtoast = true;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {

		return inflater.inflate(R.layout.pay_fragment, container, false);
	}

	@Override
	protected void findView() {

		mAliRb = (CheckBox) findViewById(R.id.ali_rb);
		mWechatRb = (CheckBox) findViewById(R.id.wechat_rb);
		mOinRb = (CheckBox) findViewById(R.id.o_in_rb);
		mConfirmTv = (TextView) findViewById(R.id.confirm_tv);

		findViewById(R.id.ali_rela).setOnClickListener(this);
		findViewById(R.id.wechat_rela).setOnClickListener(this);
		findViewById(R.id.oin_rela).setOnClickListener(this);
		mLackBalanceTv = (TextView) findViewById(R.id.lack_balance_tv);

		mConfirmTv.setOnClickListener(this);
		mAliRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Checking one box unchecks the other two, which fires their listeners with false,
				// so at most one method stays checked.
				isAliChecked = isChecked;
				if (isChecked) {
					mWechatRb.setChecked(false);
					mOinRb.setChecked(false);
				}
			}
		});

		mWechatRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				isWechatChecked = isChecked;
				if (isChecked) {
					mOinRb.setChecked(false);
					mAliRb.setChecked(false);
				}
			}
		});

		mOinRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				isOinChecked = isChecked;
				if (isChecked) {
					mWechatRb.setChecked(false);
					mAliRb.setChecked(false);
				}
			}
		});
	}

	@Override
	protected void initialize() {

		mActivity = getActivity();
		// Falls back to the default label, so setConfirmBtnText only takes effect if it is called
		// before initialize.
		mConfirmTv.setText(TextUtils.isEmpty(mConfirmBtnText) ? "确认支付" : mConfirmBtnText);

		initBiz();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
			case R.id.ali_rela:

				mAliRb.setChecked(true);
				break;
			case R.id.wechat_rela:

				mWechatRb.setChecked(true);
				break;
			case R.id.oin_rela:

				// compareTo returning -1 means cash is below the amount. For example, 5.00 against
				// 9.90 disables the box instead of checking it.
				if ((mCashBigDecimal == null) || (mCashBigDecimal.compareTo(mPayAccBigDecimal) == -1)) {
					mOinRb.setEnabled(false);
				} else {
					mOinRb.setChecked(true);
				}
				break;
			case R.id.confirm_tv:

				// The balance option is checked first. Because the listeners keep the boxes
				// exclusive, only one branch can match.
				if (mOinRb.isChecked()) {
					mGetMineBiz.request();
				} else if (mAliRb.isChecked()) {// 去支付宝支付
					mPayType = "1";
					// The amount is sent as its BigDecimal string, so 12.50 goes out as "12.50".
					mCreateRechargeOrderBiz.request(mPayAccBigDecimal + "");
				} else if (mWechatRb.isChecked()) {// 去微信支付
					mPayType = "2";
					mCreateRechargeOrderBiz.request(mPayAccBigDecimal + "");
				} else {
					ToastUtil.show(getActivity(), "请选择支付方式");
				}
				break;
			default:
				break;
		}
	}

	private void initBiz() {

		mGetAccountWalletBiz = new GetAccountWalletBiz(new GetAccountWalletBiz.OnGetAccountWalletListener() {

			@Override
			public void onSuccess(WalletBean data) {

				if (data == null) {
					return;
				}

				mWalletBean = data;
				mCashBigDecimal = data.cash;
				// The lack-balance note and the enabled state are set together, both here and in
				// onClick, so they stay consistent.
				if ((mCashBigDecimal == null) || (mCashBigDecimal.compareTo(mPayAccBigDecimal) == -1)) {
					mLackBalanceTv.setVisibility(View.VISIBLE);
					mOinRb.setEnabled(false);
				} else {
					mLackBalanceTv.setVisibility(View.GONE);
					mOinRb.setEnabled(true);
				}
			}

			@Override
			public void onFail(String message, int status) {

				ToastUtil.show(mActivity, message);
			}
		});
		// The balance is fetched once at setup. Nothing shown here refreshes it after the user
		// pays.
		mGetAccountWalletBiz.request();

		mCreateRechargeOrderBiz = new CreateRechargeOrderBiz(new CreateRechargeOrderBiz.OnCreateRechargeOrderListener() {

			@Override
			public void onSuccess(RechargeOrder data) {

				dismissProgressDialog();

				// The order is stored even when it is null; the early return then skips the
				// payment request.
				mRechargeOrder = data;

				if (data == null) {
					return;
				}
				showLoadingProgressDialog();

				if (mPayType.equals("1")) {
					// The arguments are the order's pay_id, an empty string, the method code and
					// the order amount, each as a string.
					mPayBiz.request(data.pay_id + "", "", "1", data.order_amount + "");
				} else if (mPayType.equals("2")) {
					mPayBiz.request(data.pay_id + "", "", "2", data.order_amount + "");
				}
			}

			@Override
			public void onFail(String message, int status) {

				ToastUtil.show(mActivity, message);
				dismissProgressDialog();
			}
		});

		mPayBiz = new CityCashPayBiz(new CityCashPayBiz.OnCashPayListener() {

			@Override
			public void onSuccess(PayZjzResult pay) {

				// Broadcast 40 is sent on every success, and balance payments also send 50.
				sendBroadcast(40);
				if (mPayType.equals("0")) {// o+支付
					sendBroadcast(50);
					if(isshowtoast){
						ToastUtil.showImage(mActivity, R.drawable.icon_pay_success);
					}

					if (mOnPayResultListener != null) {
						mOnPayResultListener.onPayResultOk();
					}
				} else if (mPayType.equals("1")) {// 阿里支付
					AliPay mPayAli = new AliPay(mActivity);
					mPayAli.setOnPayResultListener(DiscoverTreasurePayFragment.this);
					mPayAli.setOutTradeNo("" + mRechargeOrder.pay_id);
					mPayAli.setNotifyUrl(pay.notify_url);
					// The SDK is charged mPayAccBigDecimal rather than the order's order_amount.
					// Its result returns through onPayOk or onPayFail, which are registered just
					// above.
					mPayAli.pay(mSubject, mBody, "" + mPayAccBigDecimal);
				} else if (mPayType.equals("2")) {// 微信支付
					WxPay mPayWx = new WxPay(mActivity);
					mPayWx.setOnPayResultListener(DiscoverTreasurePayFragment.this);
					mPayWx.setOutTradeNo("" + mRechargeOrder.pay_id);
					mPayWx.setNotifyUrl(pay.notify_url);
					mPayWx.pay(mSubject, mBody, "" + mPayAccBigDecimal);
				}
				// The loading dialog stays up while the SDK runs; onPayOk and onPayFail dismiss
				// it.
				showLoadingProgressDialog();
			}

			@Override
			public void onFail(String message, int status) {

				dismissProgressDialog();
				ToastUtil.show(mActivity, message);
				if (mOnPayResultListener != null) {
					mOnPayResultListener.onPayResultFail(message);
				}
			}
		});

		mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {

			@Override
			public void onListSuccess(MyIndexBean bean) {

				if (bean == null) {
					return;
				}

				// An empty flag, or any value other than "1" or "0", leaves the confirm tap with
				// no effect.
				if (TextUtils.isEmpty(bean.has_paypwd)) {
					return;
				}
				if (bean.has_paypwd.equals("1")) {//已设置支付密码
					// The flag is cached in shared preferences, which is where onResume reads it
					// back after the settings screen.
					DaoSharedPreferences.getInstance().setHasPassWord("1");
					mPayType = "0";
					mPaymentDialog = new PaymentDialogWidget(mActivity, getDecorViewDialog());
					mPaymentDialog.show();
				} else if (bean.has_paypwd.equals("0")) {//未设置支付密码
					DaoSharedPreferences.getInstance().setHasPassWord("0");
					ToastUtil.show(mActivity, "您还未设置支付密码，请先设置");
					// 1.打开设置支付密码界面，设置支付密码
					isSettingPayPayword = true;//标识是否从设置界面回来
					Bundle bundle = new Bundle();
					bundle.putString("extra:title", "设置支付密码");
					startIntent(SettingPayPasswordActivity.class, bundle);
				}
			}

			@Override
			public void onListFail(String message, int status) {

				ToastUtil.show(mActivity, message);
			}
		});

		// This is the final step of both payment paths; only its success reports onPayResultOk to
		// the host for SDK payments.
		mSendDiscoverTreasureBiz = new SendDiscoverTreasureBiz(new SendDiscoverTreasureBiz.Callback() {
			@Override
			public void onSuccess() {
				if (mOnPayResultListener != null) {
					mOnPayResultListener.onPayResultOk();
				}
			}

			@Override
			public void onFailure(String message, int status) {
				ToastUtil.show(mActivity, message);
				if (mOnPayResultListener != null) {
					mOnPayResultListener.onPayResultFail(message);
				}
			}
		});
	}

	//设置支付成功弹框
	public void setisshowToast(boolean isshowToast){
		isshowtoast=isshowToast;
	}
	//从设置支付密码界面回来
	@Override
	public void onResume() {

		super.onResume();

		if (isSettingPayPayword) {
			// The flag is cleared first, so later resumes don't reopen the dialog.
			isSettingPayPayword = false;
			String hasPassWord = DaoSharedPreferences.getInstance().getHasPassWord();
			// The dialog opens only if the cached flag now reads "1". Otherwise the user returns
			// to the choice screen with nothing reported.
			if (!TextUtils.isEmpty(hasPassWord) && hasPassWord.equals("1")) {//已设置支付密码
				mPayType = "0";
				mPaymentDialog = new PaymentDialogWidget(getActivity(), getDecorViewDialog());
				mPaymentDialog.show();
			}
		}
	}

	/**
	 * 支付成功
	 */
	@Override
	public void onPayOk() {

		dismissProgressDialog();
		if(isshowtoast){
			ToastUtil.showImage(mActivity, R.drawable.icon_pay_success);
		}
		// These zero defaults never reach the request, because it is sent only when a location is
		// set. Without a location nothing is sent and the listener is not called.
		Double longitude = 0.0d;
		Double latitude = 0.0d;
		if(mTreasurepoiItem != null) {
			longitude = mTreasurepoiItem.getLatLonPoint().getLongitude();
			latitude = mTreasurepoiItem.getLatLonPoint().getLatitude();
			// Unlike the balance path, this sends an empty password and 1 as the last argument.
			mSendDiscoverTreasureBiz.request("", mPayAccBigDecimal + "",
					mBody, mPaynum, longitude + "", latitude + "", 1, 1);
		}
	}

	/**
	 * 支付失败
	 */
	@Override
	public void onPayFail(String message) {

		dismissProgressDialog();

		// An empty message gets a generic toast, but the listener still receives the original
		// message, which may be empty or null.
		if (TextUtils.isEmpty(message)) {
			ToastUtil.show(mActivity, "抱歉，支付失败");
		} else {
			ToastUtil.show(mActivity, message);
		}

		if (mOnPayResultListener != null) {
			mOnPayResultListener.onPayResultFail(message);
		}
	}

	protected View getDecorViewDialog() {

		// The title amount is the BigDecimal string with a yuan sign, so 9.90 shows as "¥9.90".
		// Cancelling only shows the failure image and does not notify the listener.
		return PayPasswordView.getInstance("支付订单", "¥" + mPayAccBigDecimal, mActivity, new PayPasswordView.OnPayListener() {

			@Override
			public void onCancelPay() {
				mPaymentDialog.dismiss();
				ToastUtil.showImage(mActivity, R.drawable.icon_pay_fail);
			}

			@Override
			public void onSurePay(String password) {
				mPaymentDialog.dismiss();
				Double longitude = 0.0d;
				Double latitude = 0.0d;
				if(mTreasurepoiItem != null) {
					longitude = mTreasurepoiItem.getLatLonPoint().getLongitude();
					latitude = mTreasurepoiItem.getLatLonPoint().getLatitude();
						// The entered password goes with the request, and 0 is the last argument,
						// where the SDK path uses 1.
						mSendDiscoverTreasureBiz.request(password, mPayAccBigDecimal + "",
								mBody, mPaynum, longitude + "", latitude + "", 1, 0);
					}
				}
		}).getView();
	}

	public void setOnPayResultListener(OnPayResultListener onPayResultListener) {

		mOnPayResultListener = onPayResultListener;
	}

	public PoiItem getmTreasurepoiItem() {
		return mTreasurepoiItem;
	}

	public void setmTreasurepoiItem(PoiItem mTreasurepoiItem) {
		this.mTreasurepoiItem = mTreasurepoiItem;
	}

	public String getmPaynum() {
		return mPaynum;
	}

	public void setmPaynum(String mPaynum) {
		this.mPaynum = mPaynum;
	}


	public void setPayment(BigDecimal payment) {

		mPayAccBigDecimal = payment;
	}

	public void setPayId(String payId) {

		mPayId = payId;
	}

	public void setSubject(String subject) {

		mSubject = subject;
	}

	public void setBody(String body) {

		mBody = body;
	}

	public void setConfirmBtnText(String text) {

		mConfirmBtnText = text;
	}

	/**
	 * 支付结果回调
	 * 
	 */
	public interface OnPayResultListener {

		void onPayResultOk();

		void onPayResultFail(String message);
	}
}
