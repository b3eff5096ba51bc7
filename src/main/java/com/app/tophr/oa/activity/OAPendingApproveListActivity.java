/*
 * Hosts a two-page pager of approval lists, with the approved list at page 0 and the pending list
 * at page 1, switched by two tab buttons or by swiping. Tab clicks and page selection both use the
 * same pair of helpers: one recolors the tab labels and the other slides the underline indicator
 * by half the screen width. When a fragment reports a completed approval through onRefresh, both
 * lists are requested again from page 1. A flag is also raised so that the back button returns
 * RESULT_OK to the caller.
 */
package com.app.tophr.oa.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ScreenUtil;
import com.app.tophr.R;
import com.app.tophr.oa.fragment.OAPendingApproveFragment;
import com.app.tophr.oa.fragment.OAUnApproveFragment;
import com.app.tophr.utils.TitleBuilder;

//待我审批的主入口
public class OAPendingApproveListActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, OAUnApproveFragment.OnRefreshCallback {

	private TextView mTvLeft;
	private TextView mTvRight;
	private TextView mTvNum;// 待审批右上角请求个数
	private ImageView mIndicator;

	private RelativeLayout mBtnLeft;
	private RelativeLayout mBtnRight;

	private ViewPager mViewPager;

	/**
	 * Half the screen width in pixels, the distance the indicator slides between tabs; on a
	 * 1080-pixel-wide screen it is 540, so the underline moves from 0 to 540 and back.
	 */
	private int width;

	private OAUnApproveFragment mUnApproveFragment;// 审批完的
	private OAPendingApproveFragment mPendingApproveFragment;// 待审批的

	private boolean mChange = false;// 是否执行过审批完成请求，根据此值判断点击返回时是否返回给前一页刷新数据

	@Override
	protected void onCreate(Bundle savedInstanceState, String extra) {
		setContentView(R.layout.oa_pending_approve_list_activity);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
				.setTitleText(R.string.my_approval).build();
	}

	@Override
	protected void findView() {
		mBtnLeft = (RelativeLayout) findViewById(R.id.btn_left);
		mBtnRight = (RelativeLayout) findViewById(R.id.btn_right);
		mTvNum = (TextView) findViewById(R.id.tv_num);
		mTvLeft = (TextView) findViewById(R.id.tv_left);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mIndicator = (ImageView) findViewById(R.id.indicator);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		width = ScreenUtil.getInstance().getScreenWidth() / 2;// 屏幕宽度的一半
		mUnApproveFragment = OAUnApproveFragment.newInstance();
		mPendingApproveFragment = OAPendingApproveFragment.newInstance();
		// Both fragment fields must be assigned before the adapter is set, because getItem hands
		// out these fields rather than creating new fragments.
		mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		mViewPager.setOnPageChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Each tab button acts only when the other page is showing, so tapping the
			// already-selected tab starts no animation and changes no colors.
			if (mViewPager.getCurrentItem() == 1) {
				mViewPager.setCurrentItem(0, true);
				setAnimator(width, 0);
				setTextColor(0);
			}
			break;
		case R.id.btn_right:// pendingApproveFragment
			if (mViewPager.getCurrentItem() == 0) {
				mViewPager.setCurrentItem(1, true);
				setAnimator(0, width);
				setTextColor(1);
			}
			break;
		case R.id.left_tv:
			if (mChange) {// 执行过审批完成请求，点击返回后页面返回-1,刷新前一页的数据
				setResult(Activity.RESULT_OK);
			}
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 点击审批完成刷新
	 */
	@Override
	public void onRefresh() {
		// Called from a fragment after an approval; once set, the flag stays true until onDestroy,
		// and both lists are asked for page 1 again.
		if (!mChange) {
			mChange = true;
		}
		mUnApproveFragment.request(1);
		mPendingApproveFragment.request(1);
	}

	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// With a count of two, even positions map to the approved list and odd positions to
			// the pending list, matching the left and right buttons in onClick.
			if (position % 2 == 0) {
				return mUnApproveFragment;
			} else {
				return mPendingApproveFragment;
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Keeps the fields on the fragments actually shown, including ones the fragment manager
			// restores after the activity is recreated.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (position % 2 == 0) {
				mUnApproveFragment = (OAUnApproveFragment) fragment;
			} else {
				mPendingApproveFragment = (OAPendingApproveFragment) fragment;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps labels and indicator in step with swipes; an odd position means the pending tab,
		// so the underline slides from 0 to width, otherwise from width back to 0.
		mViewPager.setCurrentItem(position, true);
		setTextColor(position);
		if (position % 2 == 1) {
			setAnimator(0, width);
		} else {
			setAnimator(width, 0);
		}
	}

	/**
	 * 设置字体颜色
	 */
	private void setTextColor(int p) {
		// An odd p makes the right label blue and the left gray; an even p does the reverse.
		if (p % 2 == 1) {
			mTvLeft.setTextColor(getResources().getColor(R.color.oa_gray_txt));
			mTvRight.setTextColor(getResources().getColor(R.color.oa_blue_normal));
		} else {
			mTvLeft.setTextColor(getResources().getColor(R.color.oa_blue_normal));
			mTvRight.setTextColor(getResources().getColor(R.color.oa_gray_txt));
		}
	}

	/**
	 * 下划线动画
	 */
	@SuppressLint("NewApi")
	private void setAnimator(float x1, float x2) {
		// Animates translationX from x1 to x2 over 500 ms; because the start value is passed in,
		// the indicator jumps to x1 first if it was somewhere else.
		ObjectAnimator hide = ObjectAnimator.ofFloat(mIndicator, "translationX", x1, x2);
		hide.setDuration(500);
		hide.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mChange = false;
	}
}
