/*
 * Shows a shop's evaluations as three fragments in a swipeable ViewPager, with a radio-button tab
 * bar and a sliding cursor. findView creates the fragments, and initialize hands them, together
 * with the radio ids, the cursor and the three tab layouts, to SlidePagerCommon, which builds the
 * pager and reports page changes back to this activity. The shop id from the launching Intent is
 * held here and read through getShopId.
 */
package com.app.tophr.shop.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.tophr.R;
import com.app.tophr.shop.fragment.MyShopAllEvaluationFragment;
import com.app.tophr.shop.fragment.MyShopBadEvaluationFragment;
import com.app.tophr.shop.fragment.MyShopGoodEvaluationFragment;

/**
 * 
 *         我店的评价页
 * 
 */
public class MyShopEvaluateActivity extends BaseFragmentActivity
		implements ViewPager.OnPageChangeListener {

	private MyShopAllEvaluationFragment mAllFragment;

	private MyShopGoodEvaluationFragment mGoodFragment;

	private MyShopBadEvaluationFragment mBadFragment;

	private SlidePagerCommon mSlidePagerCommon;

	private ViewPager mViewPage;
	//我店的id
	private String mShopId;
	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.evaluate_activity);
		
	}

	@Override
	protected void findView() {
		// The fragments are created here because initialize passes them to buildViewPager, so this
		// method has to run first.
		mAllFragment = new MyShopAllEvaluationFragment();
		mGoodFragment = new MyShopGoodEvaluationFragment();
		mBadFragment = new MyShopBadEvaluationFragment();
	}

	@Override
	protected void initialize() {
		mShopId = getIntent().getStringExtra("extra:shop_id");
		mSlidePagerCommon = new SlidePagerCommon(this);
		// 1、三个RadioButton组成一个RadioGroup
		RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
		// The radio ids, the tab layouts and the fragments are each passed as three values in
		// matching order, first to third.
		mSlidePagerCommon.addSlideRadioId(group, R.id.QR_rb, R.id.record_rb,
				R.id.my_income_rb);

		// 2、动画效果的光标
		ImageView cursor = (ImageView) findViewById(R.id.cursor_iv);
		// 3、三个RelativeLayout
		View rela1 = findViewById(R.id.QR_rl);
		View rela2 = findViewById(R.id.record_rl);
		View rela3 = findViewById(R.id.my_income_rl);
		mSlidePagerCommon.addCursor(cursor, rela1, rela2, rela3);

		// 4、用于滑动的ViewPager
		mViewPage = (ViewPager) findViewById(R.id.pager_view);
		// 5、绑定ViewPager和Fragment在一起
		mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),
				mViewPage, mAllFragment, mGoodFragment, mBadFragment);
		// 6、ViewPager 页面改变的监听器
		mSlidePagerCommon.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * The page callbacks are left empty; nothing here reacts to a page change.
	 */
	@Override
	public void onPageSelected(int position) {
	}
	/**
	 * 
	 * @return 我店id
	 */
	public String getShopId(){
		return this.mShopId;
	}
	
}
