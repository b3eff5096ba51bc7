/*
 * Wraps one platform Dialog whose content is the given view, such as PayPasswordView's layout;
 * show and dismiss both act on that same dialog.
 */
package com.app.tophr.shop.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A dialog holding the pay-password view.
 */
public class PaymentDialogWidget {
    private final Dialog mDialog;

    public PaymentDialogWidget(Activity activity, View view) {
        mDialog = new Dialog(activity);
        mDialog.setContentView(view);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
