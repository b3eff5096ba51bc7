package com.app.tophr.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup holding the given content, shown below an anchor view. A tap outside closes it.
 */
public class BelowView {
    private final PopupWindow mPopupWindow;

    public BelowView(Context context, View contentView) {
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setHeight(int height) {
        mPopupWindow.setHeight(height);
    }

    public void setWidth(int width) {
        mPopupWindow.setWidth(width);
    }

    /** Shows the popup below the anchor, moved by x and y. */
    public void showBelowView(View anchor, boolean focusable, int x, int y) {
        mPopupWindow.setFocusable(focusable);
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismissBelowView() {
        mPopupWindow.dismiss();
    }
    public boolean isShowBelowView() {
        return mPopupWindow.isShowing();
    }
}
