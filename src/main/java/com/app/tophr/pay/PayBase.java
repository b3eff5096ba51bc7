/*
 * Holds the order data that subclasses read in pay() and delivers their outcome. Callers set the
 * listener, order number and notify URL before calling pay(). A subclass calls postResult once it
 * has the result, from any thread.
 */
package com.app.tophr.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the pay wrappers share: the order number, the address the payment service reports to, and
 * the result listener, told on the main thread.
 */
public abstract class PayBase {
    protected final Activity mActivity;
    protected String mOutTradeNo;
    protected String mNotifyUrl;
    private OnPayResultListener mListener;

    public PayBase(Activity activity) {
        mActivity = activity;
    }

    public void setOnPayResultListener(OnPayResultListener listener) {
        mListener = listener;
    }

    public void setOutTradeNo(String outTradeNo) {
        mOutTradeNo = outTradeNo;
    }

    public void setNotifyUrl(String notifyUrl) {
        mNotifyUrl = notifyUrl;
    }

    public abstract void pay(String subject, String body, String amount);

    protected void postResult(final boolean ok, final String msg) {
        // Posting to the main looper lets a worker thread report a result that the listener can
        // use to update views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, so if none is set by then, the result
                // is dropped.
                if (mListener == null) {
                    return;
                }
                if (ok) {
                    mListener.onPayOk();
                } else {
                    mListener.onPayFail(msg);
                }
            }
        });
    }

    public interface OnPayResultListener {
        void onPayOk();

        void onPayFail(String msg);
    }
}
