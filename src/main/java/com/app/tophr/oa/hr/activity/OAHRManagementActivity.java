/*
 * Hosts two tabs, a job list and a resume list, in one frame layout and switches between them.
 * initialize reads the permission flags and the shop from the intent, then opens the resume tab.
 * Each fragment is created and added on first use; after that it is only hidden and shown. The
 * permission flags are static, so they outlive this instance and are shared with any reader of the
 * getters. onResume asks every added fragment to refresh.
 */
package com.app.tophr.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.bean.Shop;
import com.app.tophr.oa.hr.fragment.OAHRJobListFragment;
import com.app.tophr.oa.hr.fragment.OAHRResumeListFragment;

/**
 * @category   企业后台管理
 */
public class OAHRManagementActivity extends BaseFragmentActivity implements View.OnClickListener{ 
	
	/**
	 * Static, and overwritten from "extra:permission" by each new instance in initialize. It also
	 * controls the post-job button.
	 */
	public static boolean mPermission;
	public static boolean mReadPermission;
	private static final int TAB_JOB = 1;
	private static final int TAB_RESUME = 2;
	
	private OAHRJobListFragment mJobFragment;
	private OAHRResumeListFragment mResumeFragment;
	private Fragment mFragment = null;
	private TextView jobtab,resumetab;
	private FragmentTransaction transaction;
	private boolean auth;
	private Shop mshop;
	
	
	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.activity_oa_hr_management);
    }

    public boolean ismPermission() {
		return mPermission;
	}
    
    public boolean ismReadPermission() {
	   return mReadPermission;
	}

  
    /**
     * Hides the current fragment, adds the chosen one only the first time, shows it, and restyles
     * both tabs so the selected one is blue with white text. An unknown index leaves mFragment
     * unchanged, so the same fragment is hidden and then shown again.
     */
    public synchronized void replaceView(int tabIndx) {
		transaction = getSupportFragmentManager().beginTransaction();
		if (mFragment != null) {
			transaction.hide(mFragment);
		}

		switch (tabIndx) {
		case TAB_JOB:
			if (mJobFragment == null) {
				mJobFragment = new OAHRJobListFragment();
				transaction.add(R.id.frameLayout, mJobFragment);
			}
			mFragment = mJobFragment;
			jobtab.setBackgroundResource(R.drawable.btn_right_corner_blue);
			jobtab.setTextColor(getResources().getColor(R.color.white));
			resumetab.setBackgroundResource(R.drawable.btn_left_corner_white);
			resumetab.setTextColor(getResources().getColor(R.color.commo_text_color));
			break;
		case TAB_RESUME:
			if (mResumeFragment == null) {
				mResumeFragment = new OAHRResumeListFragment();
				transaction.add(R.id.frameLayout, mResumeFragment);
			}
			mFragment = mResumeFragment;
			jobtab.setBackgroundResource(R.drawable.btn_right_corner_white);
			jobtab.setTextColor(getResources().getColor(R.color.commo_text_color));
			resumetab.setBackgroundResource(R.drawable.btn_left_corner_blue);
			resumetab.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		transaction.show(mFragment);
		// commitAllowingStateLoss lets the switch happen even after the state has been saved,
		// where commit would throw. Such a change can be lost if the activity is recreated.
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void findView() {
		jobtab = (TextView) findViewById(R.id.job_tv);
		jobtab.setOnClickListener(this);
		resumetab = (TextView) findViewById(R.id.resume_tv);
		resumetab.setOnClickListener(this);
		
		findViewById(R.id.left_iv).setOnClickListener(this);
		findViewById(R.id.send_job_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mPermission = getIntent().getBooleanExtra("extra:permission", false);
		mReadPermission=getIntent().getBooleanExtra("extra:read_permission", false);
		mshop=getIntent().getParcelableExtra("extra:shop_detail");
		if (mPermission) {
			findViewById(R.id.send_job_tv).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.send_job_tv).setVisibility(View.GONE);
		}
		// The resume tab opens first, so the job fragment is only built when its tab is tapped.
		replaceView(TAB_RESUME);
	}

	public Shop getMshop() {
		return mshop;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_iv:
			finish();
			break;
		case R.id.job_tv:
			replaceView(TAB_JOB);
			break;
		case R.id.resume_tv:
			replaceView(TAB_RESUME);
			break;
		case R.id.send_job_tv:
				// Opens the job editor in create mode for the current shop.
				Intent intent=new Intent(this, OAHRAddJobActivity.class);
				intent.putExtra("extra:is_edit", false);
				intent.putExtra("extra:shop_detail", mshop);
				startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isAdded skips fragments that have not been created or attached yet.
		if (mJobFragment != null && mJobFragment.isAdded()) {
			mJobFragment.setRefresh();
		}
		if (mResumeFragment!=null&&mResumeFragment.isAdded()) {
			mResumeFragment.setrefresh();
		}
	}
}
