/*
 * A two-tab screen that pages between the unreviewed and reviewed vote fragments and keeps the two
 * radio buttons in step with the pager. Tapping a button moves the pager, and a page change checks
 * the matching button. When the unreviewed fragment reports a change through onRefresh, both
 * fragments are refreshed. The adapter reassigns the fragment fields whenever it instantiates a
 * page, so that refresh reaches the fragments actually on screen.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.oa.fragment.OAVoteCheckFragment;
import com.app.tophr.oa.fragment.OAVoteUnCheckFragment;
import com.app.tophr.utils.TitleBuilder;

/**
 * 投票-管理
 */
public class OAVoteManageActivity extends BaseFragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, OAVoteUnCheckFragment.OnRefreshCallback {

    // 左边
    private RadioButton mRbLeft;
    // 右边
    private RadioButton mRbRight;
    // ViewPager
    private ViewPager mViewPager;
    // 未审核
    private OAVoteUnCheckFragment mUnCheckFragment;
    // 已审核
    private OAVoteCheckFragment mCheckFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.oa_activity_vote_manage);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setTitleText("审核列表")
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mRbLeft = (RadioButton) findViewById(R.id.department_tab_left);
        mRbRight = (RadioButton) findViewById(R.id.department_tab_right);
        mViewPager = (ViewPager) findViewById(R.id.department_view_pager);
        mRbLeft.setOnClickListener(this);
        mRbRight.setOnClickListener(this);
        // The pager reports page changes to this activity, which keeps the radio buttons in step
        // even when the user swipes instead of tapping.
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initialize() {
        mRbLeft.setText(R.string.not_audited);
        mRbRight.setText(R.string.audited);
        // These instances serve as the adapter's pages unless the fragment manager restores saved
        // ones, which instantiateItem then puts in place of them.
        mUnCheckFragment = OAVoteUnCheckFragment.newInstance();
        mCheckFragment = OAVoteCheckFragment.newInstance();
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:// 返回
                this.finish();
                break;
            case R.id.department_tab_left:
                // The pager moves only when it is on the other page, so tapping the current tab
                // does nothing.
                if (mViewPager.getCurrentItem() == 1) {
                    mViewPager.setCurrentItem(0, true);
                }
                break;
            case R.id.department_tab_right:
                if (mViewPager.getCurrentItem() == 0) {
                    mViewPager.setCurrentItem(1, true);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Even positions check the left (unreviewed) button and odd positions check the right one.
        // With two pages this is just 0 and 1.
        if (position % 2 == 0) {
            setTabSelect(true);
        } else {
            setTabSelect(false);
        }
    }

    private void setTabSelect(boolean checked) {
        mRbLeft.setChecked(checked);
        mRbRight.setChecked(!checked);
    }

    @Override
    public void onRefresh() {
        // Refreshes both lists, so a vote reviewed in one tab appears in the other. Both fields
        // must point to live fragments, which instantiateItem keeps true.
        mUnCheckFragment.onRefresh();
        mCheckFragment.onRefresh();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Uses the same even/odd mapping as onPageSelected, so page 0 is always the unreviewed
            // list.
            if (position % 2 == 0) {
                return mUnCheckFragment;
            } else {
                return mCheckFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the fields pointing at the fragments actually shown, including ones restored
            // by the fragment manager after the activity is recreated.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position % 2 == 0) {
                mUnCheckFragment = (OAVoteUnCheckFragment) fragment;
            } else {
                mCheckFragment = (OAVoteCheckFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called, so the pages are looked up again.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Exactly two pages, matching the two radio buttons.
            return 2;
        }
    }
}
