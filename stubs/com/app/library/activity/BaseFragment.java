/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template fragment: onCreateView(.., String) gives the root view, then findView() and
 * initialize() run. It takes part in the app-wide broadcast channel; its host activity shows the
 * loading dialog.
 */
public abstract class BaseFragment extends Fragment {
    private View mRootView;
    private BroadcastHelper mBroadcastHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = onCreateView(inflater, container, savedInstanceState, null);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBroadcastHelper = new BroadcastHelper(getActivity(), new BroadcastHelper.Receiver() {
            @Override
            public void onReceiveBroadcast(int action) {
                BaseFragment.this.onReceiveBroadcast(action);
            }
        });
        mBroadcastHelper.register();
        findView();
        initialize();
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, String userId);

    protected abstract void findView();

    protected abstract void initialize();

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected void onReceiveBroadcast(int action) {
    }

    protected void sendBroadcast(int action) {
        BroadcastHelper.send(getActivity(), action);
    }

    protected void startIntent(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void startIntent(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    protected void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    @Override
    public void onDestroyView() {
        mSubscriptions.clear();
        mBroadcastHelper.unregister();
        super.onDestroyView();
    }

    protected void startIntent(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(getActivity(), cls).putExtras(bundle));
    }

    protected void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls).putExtras(bundle), requestCode);
    }

    private android.app.ProgressDialog mProgressDialog;

    protected void showLoadingProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new android.app.ProgressDialog(getActivity());
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private android.app.Dialog mNotTouchDialog;

    /** Shows a dialog that blocks touches until dismissNotTouchDialog(). */
    protected void showNotTouchDialog() {
        if (mNotTouchDialog == null) {
            mNotTouchDialog = com.app.library.utils.DialogUtil.createCannotTouchDialog(getActivity(), null);
        }
        mNotTouchDialog.show();
    }

    protected void dismissNotTouchDialog() {
        if (mNotTouchDialog != null) {
            mNotTouchDialog.dismiss();
        }
    }

    /** Called when the fragment is shown to the user: resumed while visible, or made visible. */
    protected void onVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    private final rx.subscriptions.CompositeSubscription mSubscriptions = new rx.subscriptions.CompositeSubscription();

    /** Keeps an event subscription until the screen goes away. */
    protected void addSubscription(rx.Subscription subscription) {
        mSubscriptions.add(subscription);
    }
}
