/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A layout around one refreshable view: a downward drag that starts while the view is at its top
 * calls the refresh listener; onRefreshComplete() ends the refreshing state.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final int PULL_DISTANCE = 120;
    private final T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mUpDownY = -1;

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    /** Pull down calls onPullDownToRefresh; with Mode.BOTH or PULL_FROM_END, an upward drag
     * that starts at the end of the content calls onPullUpToRefresh. */
    public final void setOnRefreshListener(final OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        setOnRefreshListener(new OnRefreshListener<T>() {
            @Override
            public void onRefresh(PullToRefreshBase<T> refreshView) {
                listener.onPullDownToRefresh(refreshView);
            }
        });
    }

    /** Both pulls are measured here, as every event of a finger passes here even after the view
     * inside has kept the gesture from onInterceptTouchEvent. A pull down that refreshes cancels
     * the view's gesture, so the rest of it no longer reaches the view. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = isReadyForPull() ? event.getY() : -1;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && mDownY >= 0
                && event.getY() - mDownY > PULL_DISTANCE) {
            mDownY = -1;
            setRefreshing();
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        if (mOnRefreshListener2 != null && (mMode == Mode.BOTH || mMode == Mode.PULL_FROM_END)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mUpDownY = getRefreshableView().canScrollVertically(1) ? -1 : event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && mUpDownY >= 0
                    && mUpDownY - event.getY() > PULL_DISTANCE && !mRefreshing) {
                mUpDownY = -1;
                mRefreshing = true;
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** The words shown when pulling from the top (pull, refreshing, release); this stand-in
     * shows none. */
    public void setRefreshLabel(String pullLabel, String refreshingLabel, String releaseLabel) {
    }

    /** The same for pulling up at the end. */
    public void setUpLoadLabel(String pullLabel, String refreshingLabel, String releaseLabel) {
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Starts a refresh as a pull down would. */
    public final void setRefreshing() {
        if (!mRefreshing && mOnRefreshListener != null) {
            mRefreshing = true;
            mOnRefreshListener.onRefresh(this);
        }
    }
}
