/*
 * Wraps the title bar in an activity's layout and sets its left image or text, title, and right
 * text or image through chained calls. The constructor looks up the bar and three of its views
 * once, so the content view must already be set; the other child views are looked up when they are
 * used. The image and side-text setters also make their view visible, and build returns the bar
 * itself.
 */
package com.app.tophr.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tophr.R;

/**
 * Fills the title bar (layout common_title, included in the screen's layout as title_layout):
 * left_iv, title_tv, right_tv. Call it after setContentView; only the parts that are set are
 * shown.
 */
public class TitleBuilder {
    private final View mTitleView;
    private final ImageView mLeftIv;
    private final TextView mTitleTv;
    private final TextView mRightTv;

    public TitleBuilder(Activity activity) {
        // If the layout has no title_layout, this gives null and the lookups below throw
        // NullPointerException.
        mTitleView = activity.findViewById(R.id.title_layout);
        mLeftIv = (ImageView) mTitleView.findViewById(R.id.left_iv);
        mTitleTv = (TextView) mTitleView.findViewById(R.id.title_tv);
        mRightTv = (TextView) mTitleView.findViewById(R.id.right_tv);
    }

    public TitleBuilder setLeftImage(int resId) {
        mLeftIv.setImageResource(resId);
        mLeftIv.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        mLeftIv.setOnClickListener(listener);
        // One listener serves both the left image and the left text, so either one is a tap
        // target.
        mTitleView.findViewById(R.id.left_tv).setOnClickListener(listener);
        return this;
    }

    public TitleBuilder setTitleText(int resId) {
        // Setting the title does not change its visibility, unlike the side setters.
        mTitleTv.setText(resId);
        return this;
    }

    public TitleBuilder setRightText(int resId) {
        mRightTv.setText(resId);
        mRightTv.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        mRightTv.setOnClickListener(listener);
        // The right text and the right image share the listener.
        mTitleView.findViewById(R.id.right_iv).setOnClickListener(listener);
        return this;
    }

    public View build() {
        return mTitleView;
    }

    public TitleBuilder setLeftText(int resId) {
        // left_tv and right_iv are looked up on each call rather than kept in fields.
        TextView left = (TextView) mTitleView.findViewById(R.id.left_tv);
        left.setText(resId);
        left.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setTitleText(String text) {
        mTitleTv.setText(text);
        return this;
    }

    public TitleBuilder setRightText(String text) {
        mRightTv.setText(text);
        mRightTv.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightImage(int resId) {
        ImageView right = (ImageView) mTitleView.findViewById(R.id.right_iv);
        right.setImageResource(resId);
        right.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setTitleTextColor(int color) {
        mTitleTv.setTextColor(color);
        return this;
    }

    /** The right text's colour, given as a colour resource. */
    public TitleBuilder setRightTextColor(int colorRes) {
        // Takes a colour resource id, unlike setTitleTextColor, which takes a colour value; an id
        // that names no colour makes the resource lookup throw.
        mRightTv.setTextColor(mTitleView.getResources().getColor(colorRes));
        return this;
    }

    public TitleBuilder setRightTVVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden text takes no space in the bar.
        mRightTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBuilder setLeftTVVisibe(boolean visible) {
        View left = mTitleView.findViewById(R.id.left_tv);
        // Layouts without left_tv skip the change here instead of throwing.
        if (left != null) {
            left.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }
}
