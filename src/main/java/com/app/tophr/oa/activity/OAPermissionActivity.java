/*
 * Shows three permission pages in a pager, each backed by a newly built fragment: the user's own
 * permissions, permission details and position management. Intent extras read in initialize set
 * the viewing-permission and owner flags passed into the second and third fragments, and the count
 * that shows the new-dynamic badge in the title. For this reason they are read before the adapter
 * is attached and before initTitle runs. Radio-button clicks and page changes both lead to
 * setTabSelect for the tab state, and the title's right text opens the dynamic list.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.oa.fragment.OAOfficePermissionFragment;
import com.app.tophr.oa.fragment.PermissionDetailsFragment;
import com.app.tophr.oa.fragment.PermissionSelfFragment;

/**
 * 我的权限
 */
public class OAPermissionActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private RadioButton mRbLeft;
	private RadioButton mRbmiddle;// 权限详情
	private RadioButton mRbRight;// 职位管理
	private ViewPager mViewPager;
	private TextView titleRightTv;
	/**
	 * Public and static, so the value from the most recent initTitle call is shared across
	 * instances and outlives this screen; it is 1 when the extra is absent.
	 */
	public static int type=1;// 进入来源，取自 extra:from_where
	private TextView titleCenterTv;
	private ImageView titleNewDataTag;
	private boolean mPermission = false;//权限查看权限:true表示具有，false表示没有,
	private Boolean isowner=false;//是否为公司老板:true表示具有，false表示没有,
	private int mNewdynamic = 0;// 0 表示没有数据
	private View leftLine,middleLine,rightLine;

	@Override
	protected void onCreate(Bundle savedInstanceState, String extra) {
		setContentView(R.layout.oa_activity_department);
	}

	@Override
	protected void findView() {
		mRbLeft = (RadioButton) findViewById(R.id.department_tab_left);
		mRbmiddle = (RadioButton) findViewById(R.id.department_tab_middle);
		mRbRight = (RadioButton) findViewById(R.id.office_tab_right);
		mViewPager = (ViewPager) findViewById(R.id.department_view_pager);
		mRbLeft.setOnClickListener(this);
		mRbmiddle.setOnClickListener(this);
		mRbRight.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(this);
		leftLine=findViewById(R.id.leftLine);
		middleLine=findViewById(R.id.middleLine);
		rightLine=findViewById(R.id.rightLine);
	}

	private void initTitle() {
		type = getIntent().getIntExtra("extra:from_where", 1);
		titleRightTv = (TextView) findViewById(R.id.right_tv);
		titleCenterTv = (TextView) findViewById(R.id.title_center_tv);
		titleNewDataTag = (ImageView) findViewById(R.id.right_new_message_tag);
		titleRightTv.setText(R.string.dynamic);
		titleCenterTv.setText(R.string.permission);
		titleRightTv.setOnClickListener(this);
		findViewById(R.id.left_tv).setOnClickListener(this);
		// Relies on mNewdynamic having been read from the intent before initTitle runs; a value of
		// 0 or less hides the badge.
		titleNewDataTag.setVisibility(mNewdynamic > 0 ? View.VISIBLE
				: View.GONE);
	}

	@Override
	protected void initialize() {
		Intent intent = getIntent();
		// A missing intent leaves both flags false and the count at zero.
		if (intent != null) {
			mPermission = intent.getBooleanExtra("extra:permission",false);
			isowner = intent.getBooleanExtra("extra:isowner",false);
			mNewdynamic = intent.getIntExtra("extra:is_has_new_permission", 0);
		}
		mRbLeft.setText(R.string.my_permissions);
		mRbmiddle.setText(R.string.permissions_details);
		mRbRight.setText("职位管理");
		// The extras must be read above this line, because getItem passes mPermission and isowner
		// into the fragments when pages are built.
		mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		mViewPager.addOnPageChangeListener(this);
		initTitle();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_tv:
			finish();
			break;
		case R.id.right_tv:
			startIntent(OAPermissionDynamicActivity.class);
			break;
		case R.id.department_tab_left:
			// Tab clicks only move the pager; the checked state and underline are then updated
			// through onPageSelected.
			mViewPager.setCurrentItem(0, true);
			break;
		case R.id.department_tab_middle:
			mViewPager.setCurrentItem(1, true);
			break;
		case R.id.office_tab_right:
			mViewPager.setCurrentItem(2, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		setTabSelect(position);
	}

	/**
	 * For positions 0, 1 and 2, exactly one radio button is checked and one underline is visible;
	 * any other value changes nothing.
	 */
	public void setTabSelect(int num) {
		if (num == 0) {
			mRbLeft.setChecked(true);
			mRbmiddle.setChecked(false);
			mRbRight.setChecked(false);
			leftLine.setVisibility(View.VISIBLE);
			middleLine.setVisibility(View.INVISIBLE);
			rightLine.setVisibility(View.INVISIBLE);
		} else if (num==1){
			mRbLeft.setChecked(false);
			mRbmiddle.setChecked(true);
			mRbRight.setChecked(false);
			leftLine.setVisibility(View.INVISIBLE);
			middleLine.setVisibility(View.VISIBLE);
			rightLine.setVisibility(View.INVISIBLE);
		}else if (num==2){
			mRbLeft.setChecked(false);
			mRbmiddle.setChecked(false);
			mRbRight.setChecked(true);
			leftLine.setVisibility(View.INVISIBLE);
			middleLine.setVisibility(View.INVISIBLE);
			rightLine.setVisibility(View.VISIBLE);
		}
	}

	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// Each call builds a new fragment, so the flags are captured when the page is created,
			// and later changes to the fields do not reach pages already built.
			if (position == 0) {
				return PermissionSelfFragment.newInstance();
			} else if (position == 1) {
				return PermissionDetailsFragment.newInstance(mPermission);
		   } else {
				return OAOfficePermissionFragment.newInstance(mPermission,isowner);
			}
		}

		@Override
		public int getCount() {
			return 3;
		}
	}

}
