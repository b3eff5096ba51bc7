/*
 * Stand-in for the maker's library (com.app.library), not served: a small working replacement
 * with only the members that the app's files call.
 */
package com.app.library.common;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Tabs over a pager: the n-th radio shows the n-th page, a page change checks its radio and moves
 * the cursor under the n-th tab view.
 */
public class SlidePagerCommon implements ViewPager.OnPageChangeListener {
    private RadioGroup mGroup;
    private int[] mRadioIds;
    private ImageView mCursor;
    private View[] mTabs;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mListener;

    public SlidePagerCommon(Activity activity) {
    }

    public void addSlideRadioId(RadioGroup group, int... ids) {
        mGroup = group;
        mRadioIds = ids;
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < mRadioIds.length; i++) {
                    if (mRadioIds[i] == checkedId && mPager != null && mPager.getCurrentItem() != i) {
                        mPager.setCurrentItem(i);
                    }
                }
            }
        });
    }

    public void addCursor(ImageView cursor, View... tabs) {
        mCursor = cursor;
        mTabs = tabs;
    }

    public void buildViewPager(FragmentManager manager, ViewPager pager, final Fragment... fragments) {
        mPager = pager;
        pager.setAdapter(new FragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        pager.addOnPageChangeListener(this);
        onPageSelected(0);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        if (mGroup != null && position < mRadioIds.length) {
            ((RadioButton) mGroup.findViewById(mRadioIds[position])).setChecked(true);
        }
        if (mCursor != null && position < mTabs.length) {
            mCursor.setTranslationX(mTabs[position].getLeft());
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    /** Moves the cursor under the n-th tab view. */
    public void slideCursor(int position) {
        if (mCursor != null && position < mTabs.length) {
            mCursor.setTranslationX(mTabs[position].getLeft());
        }
    }
}
