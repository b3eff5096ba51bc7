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
import android.widget.RadioGroup;

/**
 * Ties a row of radio buttons, a cursor under them and a ViewPager of fragments together: a
 * checked button shows its page, a shown page checks its button and moves the cursor under it.
 */
public class SlidePagerCommon implements ViewPager.OnPageChangeListener {
    private RadioGroup mRadioGroup;
    private int[] mRadioIds;
    private ImageView mCursor;
    private View[] mCursorCells;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    public SlidePagerCommon(Activity activity) {
    }

    public void addSlideRadioId(RadioGroup group, int... ids) {
        mRadioGroup = group;
        mRadioIds = ids;
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                for (int i = 0; i < mRadioIds.length; i++) {
                    if (mRadioIds[i] == checkedId && mViewPager != null && mViewPager.getCurrentItem() != i) {
                        mViewPager.setCurrentItem(i);
                    }
                }
            }
        });
    }

    public void addCursor(ImageView cursor, View... cells) {
        mCursor = cursor;
        mCursorCells = cells;
    }

    public void buildViewPager(FragmentManager manager, ViewPager pager, final Fragment... fragments) {
        mViewPager = pager;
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
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        mRadioGroup.check(mRadioIds[position]);
        if (mCursor != null) {
            mCursor.setTranslationX(mCursorCells[position].getLeft());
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
}
