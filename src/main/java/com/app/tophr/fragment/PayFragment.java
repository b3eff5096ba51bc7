/*
 * Lets the user pay an amount with one of three options (the AliPay client, the WxPay client, or
 * the wallet balance behind the "Oin" box) and reports the outcome to a host listener. The host
 * supplies the amount, pay id, subject and body through setters. initialize starts a wallet
 * request whose reply decides whether the balance box is usable. On confirm, the external options
 * go straight to CityCashPayBiz. The balance option first asks GetMineBiz whether a pay password
 * exists, then shows a password dialog whose confirmation sends pay type "0". Type "1" and "2"
 * replies hand their notify_url to the AliPay or WxPay client, which reports back through onPayOk
 * or onPayFail.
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

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.MyIndexBean;
import com.app.tophr.bean.Shop;
import com.app.tophr.biz.GetMineBiz;
import com.app.tophr.city.bean.PayZjzResult;
import com.app.tophr.city.bean.WalletBean;
import com.app.tophr.city.biz.CityCashPayBiz;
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
 * 支付
 *
 */
public class PayFragment extends BaseFragment implements View.OnClickListener, PayBase.OnPayResultListener {

    private CheckBox mAliRb, mWechatRb, mOinRb;
    /**
     * These mirror each box's checked state, but onClick reads the boxes themselves to choose the
     * payment path.
     */
    private boolean isAliChecked;
    private boolean isWechatChecked;
    private boolean isOinChecked;
    private Activity mActivity;
    private GetAccountWalletBiz mGetAccountWalletBiz;
    public WalletBean mWalletBean;
    /**
     * Wallet cash from the wallet reply and the amount to pay from setPayment, compared with
     * compareTo, so scale is ignored and 80.0 equals 80.00.
     */
    private BigDecimal mCashBigDecimal, mPayAccBigDecimal;
    private TextView mConfirmTv;
    private CityCashPayBiz mPayBiz;
    private String mSubject;
    private String mBody;
    private OnPayResultListener mOnPayResultListener;
    private String mConfirmBtnText;
    private PaymentDialogWidget mPaymentDialog;
    private String mPayPurpose = "";    // 支付的目的
    private TextView mLackBalanceTv;
    private GetMineBiz mGetMineBiz;
    /**
     * Set just before opening the password-setting screen, so the next onResume knows to check
     * whether a password now exists.
     */
    private boolean isSettingPayPayword;
    public static final String PAY_PURPOSE_MEMBER_FEE = "membership_fee";   // 支付会员费
    public static final String PAY_PACKAGE_MINE_FEE = "buy_package_fee";   // 购买套餐
    private Shop mStore;
    public static final String PAY_PURPOSE_BUY_GOODS = "buy_goods";   // 购买商品
    public static final String PAY_PURPOSE_DEPOSIT = "pay_deposit";   // 充值保证金
    /**
     * "0" means balance with password, "1" AliPay, "2" WxPay. The pay-request success callback
     * reads it to choose what to do with the server reply.
     */
    private String mPayType;
    private String mPayId;
    /**
     * When false, the success image toast is skipped in both the balance and external success
     * paths; the listener is still called.
     */
    private boolean isshowtoast=true;

    /**
     * Implemented by the host to learn the final outcome. A fail call may carry an empty or null
     * message.
     */
    public interface OnPayResultListener {

        void onPayResultOk();

        void onPayResultFail(String msg);

    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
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

        // Checking any box unchecks the other two, so at most one is checked. Unchecking a box
        // fires its own listener with false, which only updates that box's flag, so there is no
        // loop. Nothing forces a choice, so all three may be unchecked.
        mAliRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
        // Uses the label from setConfirmBtnText when one was set before initialize runs, otherwise
        // the default "确认支付".
        mConfirmTv.setText(TextUtils.isEmpty(mConfirmBtnText) ? "确认支付" : mConfirmBtnText);
        initBiz();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ali_rela:
                mAliRb.setChecked(true);
                break;

            case R.id.wechat_rela:
                mWechatRb.setChecked(true);
                break;

            case R.id.oin_rela:
                // If the wallet reply has not arrived, failed, or shows cash below the amount, the
                // box is disabled instead of checked. For example, cash 50.00 against an amount of
                // 80.00 gives compareTo -1.
                if (mCashBigDecimal == null || mCashBigDecimal.compareTo(mPayAccBigDecimal) == -1) {
                    mOinRb.setEnabled(false);
                } else {
                    mOinRb.setChecked(true);
                }
                break;

            case R.id.confirm_tv:
                // The balance path does not pay yet. It only starts the password check, and the
                // payment is sent after the password is entered.
                if (mOinRb.isChecked()) {
                    mGetMineBiz.request();
                } else if (mAliRb.isChecked()) {
                    mPayType = "1";
                    // No password is sent for external payments. The amount goes as the BigDecimal
                    // string, so 12.50 becomes "12.50".
                    mPayBiz.request(mPayId, "", "1", mPayAccBigDecimal + "");
                } else if (mWechatRb.isChecked()) {
                    mPayType = "2";
                    mPayBiz.request(mPayId, "", "2", mPayAccBigDecimal + "");
                } else {
                    ToastUtil.show(getActivity(), "请选择支付方式");
                }
                break;
        }

    }

    private void initBiz() {

        mGetAccountWalletBiz = new GetAccountWalletBiz(new GetAccountWalletBiz.OnGetAccountWalletListener() {

            @Override
            public void onSuccess(WalletBean walletBean) {

                if (walletBean != null) {

                    mWalletBean = walletBean;
                    mCashBigDecimal = walletBean.cash;
                    // Compares against the amount from setPayment, so that amount must be set
                    // before this reply arrives. For example, cash 80 against 80.00 gives 0, which
                    // hides the low-balance hint and enables the box; cash 50 disables it.
                    if (mCashBigDecimal != null && mCashBigDecimal.compareTo(mPayAccBigDecimal) != -1) {
                        mLackBalanceTv.setVisibility(View.GONE);
                        mOinRb.setEnabled(true);
                    } else {
                        mLackBalanceTv.setVisibility(View.VISIBLE);
                        mOinRb.setEnabled(false);
                    }

                }

            }

            @Override
            public void onFail(String errorMsg, int purpose) {

                ToastUtil.show(mActivity, errorMsg);
            }

        });

        mGetAccountWalletBiz.request();

        mPayBiz = new CityCashPayBiz(new CityCashPayBiz.OnCashPayListener() {
            @Override
            public void onSuccess(PayZjzResult bean) {
                // Broadcast 40 goes out on every successful pay request. Broadcast 50 is added
                // only for the balance path.
                sendBroadcast(40);
                if (mPayType.equals("0")) {
                    sendBroadcast(50);
                    if (isshowtoast){
                        ToastUtil.showImage(mActivity, R.drawable.icon_pay_success);
                    }
                    if (mOnPayResultListener != null) {
                        mOnPayResultListener.onPayResultOk();
                    }
                    // Returns early because a balance payment is already complete, so no progress
                    // dialog is needed.
                    return;
                } else if (mPayType.equals("1")) {
                    AliPay aliPay = new AliPay(mActivity);
                    aliPay.setOnPayResultListener(PayFragment.this);
                    aliPay.setOutTradeNo(mPayId);
                    // The server reply supplies the notify URL for the external client. The pay id
                    // doubles as the trade number.
                    aliPay.setNotifyUrl(bean.notify_url);
                    aliPay.pay(mSubject, mBody, mPayAccBigDecimal + "");
                } else if (mPayType.equals("2")) {
                    WxPay wxPay = new WxPay(mActivity);
                    wxPay.setOnPayResultListener(PayFragment.this);
                    wxPay.setOutTradeNo(mPayId);
                    wxPay.setNotifyUrl(bean.notify_url);
                    wxPay.pay(mSubject, mBody, mPayAccBigDecimal + "");
                }

                // Covers the time the external payment is running. onPayOk or onPayFail dismisses
                // it.
                showLoadingProgressDialog();
            }

            @Override
            public void onFail(String errorMsg, int purpose) {
                ToastUtil.show(mActivity, errorMsg);

                if (mOnPayResultListener != null) {
                    mOnPayResultListener.onPayResultFail(errorMsg);
                }
            }
        });


        mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {

            @Override
            public void onListSuccess(MyIndexBean bean) {
                if (bean != null) {
                    // If the reply lacks the flag, nothing happens and the user must tap confirm
                    // again.
                    if (TextUtils.isEmpty(bean.has_paypwd)) {
                        return;
                    }
                    if (bean.has_paypwd.equals("1")) {//有支付密码 1：是，0:否
                        // The cached flag is what onResume reads after returning from the
                        // password-setting screen.
                        DaoSharedPreferences.getInstance().setHasPassWord("1");
                        mPayType = "0";
                        mPaymentDialog = new PaymentDialogWidget(mActivity, getDecorViewDialog());
                        mPaymentDialog.show();
                    } else if (bean.has_paypwd.equals("0")) {
                        DaoSharedPreferences.getInstance().setHasPassWord("0");
                        ToastUtil.show(mActivity, "您还未设置支付密码，请先设置");
                        // Set before the screen starts so the resume that follows its close sees
                        // it.
                        isSettingPayPayword = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("extra:title", "设置支付密码");
                        startIntent(SettingPayPasswordActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onListFail(String error, int tag) {
                ToastUtil.show(mActivity, error);
            }
        });
    }

    public void setisshowToast(boolean isshowtoast){
        this.isshowtoast=isshowtoast;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first so only the first resume after the settings screen acts. The dialog
        // reopens only if the cached flag reads "1" by then.
        if (isSettingPayPayword) {
            isSettingPayPayword = false;
            String hasPwd = DaoSharedPreferences.getInstance().getHasPassWord();
            if (!TextUtils.isEmpty(hasPwd) && hasPwd.equals("1")) {
                mPayType = "0";
                mPaymentDialog = new PaymentDialogWidget(getActivity(), getDecorViewDialog());
                mPaymentDialog.show();
            }
        }
    }

    /**
     * Called by the AliPay or WxPay client after an external payment succeeds.
     */
    @Override
    public void onPayOk() {
        dismissProgressDialog();
        if (isshowtoast){
            ToastUtil.showImage(mActivity, R.drawable.icon_pay_success);
        }
        if (mOnPayResultListener != null) {
            mOnPayResultListener.onPayResultOk();
        }
    }

    @Override
    public void onPayFail(String errorMsg) {

        // Dismisses the progress dialog shown when the external payment began. An empty message
        // falls back to a generic failure toast, but the raw message is still passed to the
        // listener.
        dismissProgressDialog();

        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtil.show(mActivity, "抱歉，支付失败");
        } else {
            ToastUtil.show(mActivity, errorMsg);
        }

        if (mOnPayResultListener != null) {
            mOnPayResultListener.onPayResultFail(errorMsg);
        }
    }


    /**
     * Builds the password-entry view shown inside PaymentDialogWidget, titled with the amount,
     * e.g. "¥80.00". mPaymentDialog is assigned only after this returns, but the callbacks run on
     * later user input, by which time it is set.
     */
    protected View getDecorViewDialog() {
        PayPasswordView payPasswordView = PayPasswordView.getInstance("支付订单", "¥" + mPayAccBigDecimal, mActivity,
                new PayPasswordView.OnPayListener() {

                    @Override
                    public void onCancelPay() {

                        // Cancelling shows the failure image only; the host listener is not
                        // notified.
                        mPaymentDialog.dismiss();
                        ToastUtil.showImage(mActivity, R.drawable.icon_pay_fail);
                    }

                    @Override
                    public void onSurePay(String payPassword) {
                        mPaymentDialog.dismiss();
                        // Sends the entered password with pay type "0". Success is handled by the
                        // "0" branch of the pay request callback, which completes without an
                        // external client.
                        mPayBiz.request(mPayId, payPassword, "0", mPayAccBigDecimal + "");
                    }
                });
        return payPasswordView.getView();
    }


    public void setOnPayResultListener(OnPayResultListener onPayResultListener) {
        this.mOnPayResultListener = onPayResultListener;
    }

    /**
     * The amount is read when the wallet reply arrives and at confirm time, so it should be set
     * before the fragment initializes.
     */
    public void setPayment(final BigDecimal payment) {

        this.mPayAccBigDecimal = payment;
    }

    /**
     * Sent as the order id in every pay request and used as the external trade number.
     */
    public void setPayId(String payid) {

        this.mPayId = payid;
    }

    public void setSubject(String subject) {
        this.mSubject = subject;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setConfirmBtnText(String text) {
        this.mConfirmBtnText = text;
    }

    public void setPayPurpose(String purpose) {
        mPayPurpose = purpose;
    }

    public void setStore(Shop store) {
        mStore = store;
    }

}
