/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.activity;

import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Template screen on the support library: onCreate(Bundle, String) sets the content, then
 * findView() and initialize() run. It takes part in the app-wide broadcast channel
 * (sendBroadcast(int) / onReceiveBroadcast).
 */
public abstract class BaseActivity extends FragmentActivity {
    private BroadcastHelper mBroadcastHelper;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBroadcastHelper = new BroadcastHelper(this, new BroadcastHelper.Receiver() {
            @Override
            public void onReceiveBroadcast(int action) {
                BaseActivity.this.onReceiveBroadcast(action);
            }
        });
        mBroadcastHelper.register();
        onCreate(savedInstanceState, String.valueOf(getTitle()));
        findView();
        initialize();
    }

    protected abstract void onCreate(Bundle savedInstanceState, String title);

    protected abstract void findView();

    protected abstract void initialize();

    protected void onReceiveBroadcast(int action) {
    }

    protected void sendBroadcast(int action) {
        BroadcastHelper.send(this, action);
    }

    protected void startIntent(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBroadcastHelper.setResumed(true);
    }

    @Override
    protected void onPause() {
        mBroadcastHelper.setResumed(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBroadcastHelper.unregister();
        super.onDestroy();
    }

    protected void startIntent(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    protected void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtras(bundle), requestCode);
    }

    private android.app.ProgressDialog mProgressDialog;

    protected void showLoadingProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new android.app.ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
