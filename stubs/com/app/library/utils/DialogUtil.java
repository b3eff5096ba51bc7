/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
    /** A progress dialog that neither a tap outside nor the back key closes. */
    public static Dialog createCannotTouchDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createCannotTouchDialog(Context context, int messageId) {
        return createCannotTouchDialog(context, context.getString(messageId));
    }

    /** A confirm dialog with the message and OK / cancel buttons. */
    public static Dialog createDialog(Context context, String message,
            android.content.DialogInterface.OnClickListener ok, android.content.DialogInterface.OnClickListener cancel) {
        return new android.app.AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("确定", ok).setNegativeButton("取消", cancel).create();
    }
}
