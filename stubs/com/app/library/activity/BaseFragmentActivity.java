/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.activity;

/**
 * The template screen (BaseActivity) that also keeps event subscriptions until it goes away.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
    private final rx.subscriptions.CompositeSubscription mSubscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    protected void onDestroy() {
        mSubscriptions.clear();
        super.onDestroy();
    }

    /** Keeps an event subscription until the screen goes away. */
    protected void addSubscription(rx.Subscription subscription) {
        mSubscriptions.add(subscription);
    }
}
