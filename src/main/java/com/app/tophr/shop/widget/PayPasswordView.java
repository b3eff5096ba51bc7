/*
 * Builds the pay-password entry in code as one vertical LinearLayout. It holds the title, the
 * amount, a numeric password field and the cancel and pay buttons, in that order. getInstance
 * makes one, and getView hands out the layout to place, for example in PaymentDialogWidget. Both
 * buttons report to the one listener.
 */
package com.app.tophr.shop.widget;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pay-password entry: title, amount, the password field, cancel and pay.
 */
public class PayPasswordView {
    private final LinearLayout mView;

    private PayPasswordView(String title, String amount, Activity activity, final OnPayListener listener) {
        mView = new LinearLayout(activity);
        mView.setOrientation(LinearLayout.VERTICAL);
        TextView titleTv = new TextView(activity);
        titleTv.setText(title);
        TextView amountTv = new TextView(activity);
        amountTv.setText(amount);
        final EditText passwordEt = new EditText(activity);
        // The field accepts digits only and shows them masked as a password.
        passwordEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is used without a check, so it must not be null.
                listener.onCancelPay();
            }
        });
        Button sure = new Button(activity);
        sure.setText("确认支付");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text goes to onSurePay and is empty if nothing was typed; no length or
                // format check is made here.
                listener.onSurePay(passwordEt.getText().toString());
            }
        });
        mView.addView(titleTv);
        mView.addView(amountTv);
        mView.addView(passwordEt);
        mView.addView(cancel);
        mView.addView(sure);
    }

    public static PayPasswordView getInstance(String title, String amount, Activity activity, OnPayListener listener) {
        return new PayPasswordView(title, amount, activity, listener);
    }

    public View getView() {
        return mView;
    }

    public interface OnPayListener {
        void onCancelPay();

        void onSurePay(String payPassword);
    }
}
