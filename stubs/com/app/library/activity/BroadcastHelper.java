/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * The app-wide broadcast channel that the base screens share: action "&lt;package&gt;.broadcast",
 * extra "intent" holds the code. Code 36864 with extra "state" is HttpBiz's loading signal.
 */
final class BroadcastHelper {
    static final int LOADING = 36864;

    interface Receiver {
        void onReceiveBroadcast(int action);
    }

    private final Context mContext;
    private final Receiver mReceiver;
    private Dialog mLoadingDialog;
    private boolean mResumed;
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int action = intent.getIntExtra("intent", -1);
            if (action == LOADING) {
                showLoading(intent.getBooleanExtra("state", false));
            } else {
                mReceiver.onReceiveBroadcast(action);
            }
        }
    };

    BroadcastHelper(Context context, Receiver receiver) {
        mContext = context;
        mReceiver = receiver;
    }

    static String action(Context context) {
        return context.getPackageName() + ".broadcast";
    }

    static void send(Context context, int action) {
        Intent intent = new Intent(action(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra("intent", action);
        context.sendBroadcast(intent);
    }

    void register() {
        IntentFilter filter = new IntentFilter(action(mContext));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, filter);
        }
    }

    void unregister() {
        mContext.unregisterReceiver(mBroadcastReceiver);
        showLoading(false);
    }

    void setResumed(boolean resumed) {
        mResumed = resumed;
    }

    /** Only the screen in front shows the loading dialog. */
    private void showLoading(boolean show) {
        if (show && mResumed && mContext instanceof Activity) {
            if (mLoadingDialog == null) {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("加载中...");
                mLoadingDialog = dialog;
            }
            mLoadingDialog.show();
        } else if (!show && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
