/*
 * Builds a vertical column of an image, a first line and a second line, attaches it to the parent
 * and keeps it gone until setVisible(true). The constructor does all the layout work. The setters
 * only change content or visibility and return this, so calls chain in any order. build() or
 * getmView() hands the column to a caller whose parent was not a ViewGroup, since that caller must
 * place it itself.
 */
package com.app.tophr.oa.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "nothing here" notice of a list screen: a picture and one or two lines of text, centred
 * over the screen's content (or added to the given view), hidden until setVisible(true).
 */
public class OAEmptyView {
    private final LinearLayout mView;
    private final ImageView mImage;
    private final TextView mFirstText;
    private final TextView mSecondText;

    /**
     * Uses the activity's content root; when that root is a FrameLayout the notice is centred over
     * the whole screen.
     */
    public OAEmptyView(Activity activity) {
        this((View) activity.findViewById(android.R.id.content));
    }

    public OAEmptyView(View parent) {
        mView = new LinearLayout(parent.getContext());
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setGravity(Gravity.CENTER_HORIZONTAL);
        mImage = new ImageView(parent.getContext());
        mFirstText = new TextView(parent.getContext());
        mSecondText = new TextView(parent.getContext());
        mFirstText.setTextColor(0xFF999999);
        mSecondText.setTextColor(0xFF999999);
        // The second line takes no space until setSecondText gives it text and shows it.
        mSecondText.setVisibility(View.GONE);
        mView.addView(mImage);
        mView.addView(mFirstText);
        mView.addView(mSecondText);
        mView.setVisibility(View.GONE);
        // A FrameLayout parent centres the wrap_content column, any other ViewGroup appends it
        // with default params, and a plain View leaves it unattached.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(mView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(mView);
        }
    }

    public OAEmptyView setVisible(boolean visible) {
        mView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OAEmptyView setFirstText(String text) {
        mFirstText.setText(text);
        return this;
    }

    public OAEmptyView setFirstText(int resId) {
        mFirstText.setText(resId);
        return this;
    }

    public OAEmptyView setSecondText(String text) {
        mSecondText.setText(text);
        mSecondText.setVisibility(View.VISIBLE);
        return this;
    }

    public OAEmptyView setImage(int resId) {
        mImage.setImageResource(resId);
        return this;
    }

    public OAEmptyView setImageVisible(boolean visible) {
        mImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Puts some room above the picture. */
    public OAEmptyView setImageMargin() {
        // The 60 is in dp, and the density turns it into pixels; e.g. density 2.0 gives 120 px,
        // and the cast drops any fraction.
        mView.setPadding(0, (int) (60 * mView.getResources().getDisplayMetrics().density), 0, 0);
        return this;
    }

    public OAEmptyView setOnClickListener(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
        return this;
    }

    public View build() {
        return mView;
    }

    public View getmView() {
        return mView;
    }
}
