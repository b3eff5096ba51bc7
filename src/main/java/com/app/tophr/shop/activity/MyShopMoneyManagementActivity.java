/*
 * Shows three fragments in a ViewPager driven by a radio-group tab bar and a sliding cursor image,
 * all wired through SlidePagerCommon. The fragments are created in findView and handed to the
 * pager in initialize, so findView has to run first or null fragments would be passed in. The
 * launching intent carries the shop id, and GetStoreId exposes it as a public accessor.
 */
package com.app.tophr.shop.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.tophr.R;
import com.app.tophr.shop.fragment.MyShopMoneyManagementAllFragment;
import com.app.tophr.shop.fragment.MyShopMoneyManagementIncomeFragment;
import com.app.tophr.shop.fragment.MyShopMoneyManagementSpendingFragment;

/**
 * 店铺收款管理界面
 * 
 */
public class MyShopMoneyManagementActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener{

	private MyShopMoneyManagementAllFragment 		mAllFragment;
	private MyShopMoneyManagementIncomeFragment 	mIncomeFragment;
	private MyShopMoneyManagementSpendingFragment 	mSpendingFragment;
	
	private SlidePagerCommon mSlidePagerCommon;
	private ViewPager 		 mViewPage;
		
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.money_manage_activity);
	}

	@Override
	protected void findView() {
		// The fragments are only constructed here; initialize passes them to buildViewPager in the
		// order all, income, spending.
		mAllFragment        = new MyShopMoneyManagementAllFragment();
		mIncomeFragment     = new MyShopMoneyManagementIncomeFragment();
		mSpendingFragment   = new MyShopMoneyManagementSpendingFragment();
	}
	
	@Override
	protected void initialize() {
		mSlidePagerCommon = new SlidePagerCommon(this);
		// The three radio ids, the three cursor containers below and the three fragments are given
		// in matching order, so reordering one list without the others puts tabs, cursor positions
		// and pages out of step.
		mSlidePagerCommon.addSlideRadioId(
				(RadioGroup) findViewById(R.id.radio_group), R.id.QR_rb,
				R.id.record_rb, R.id.my_income_rb);
		mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
				findViewById(R.id.QR_rl), findViewById(R.id.record_rl),
				findViewById(R.id.my_income_rl));

		mViewPage = (ViewPager) findViewById(R.id.pager_view);
		mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),
				mViewPage, mAllFragment, mIncomeFragment,mSpendingFragment);
		// Registers this activity for page events, but all three callbacks below are empty, so
		// page changes trigger nothing here.
		mSlidePagerCommon.setOnPageChangeListener(this);
	}
	
	/**
	 * Reads the "extra:shop_id" string from the intent that started this screen, and returns null
	 * when the intent has no such extra.
	 */
	public String GetStoreId(){
		return getIntent().getStringExtra("extra:shop_id");
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
	}
}
