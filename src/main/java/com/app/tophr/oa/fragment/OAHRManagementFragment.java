/*
 * Hosts two child list fragments, one for jobs and one for resumes, in a single frame and switches
 * between them as tabs. initialize reads the permission flags and the shop from static fields of
 * OAHRStatisticalIndexActivity, so those fields must be set before this fragment initializes, and
 * then opens the resume tab. replaceView creates each child the first time its tab is opened and
 * afterwards only hides and shows it, so each child keeps its state across tab switches. onResume
 * and setrefresh ask whichever children are attached to reload.
 */
package com.app.tophr.oa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.tophr.R;
import com.app.tophr.bean.Shop;
import com.app.tophr.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.tophr.oa.hr.fragment.OAHRJobListFragment;
import com.app.tophr.oa.hr.fragment.OAHRResumeListFragment;

/**
 * @desc HR管理
 */
public class OAHRManagementFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab codes accepted by replaceView; any other value leaves mFragment unchanged.
     */
    public static final int TAB_JOB = 1;
    public static final int TAB_RESUME = 2;
    /**
     * The child currently shown; it is null until the first replaceView, which is why the hide
     * step checks it.
     */
    private Fragment mFragment = null;
    private FragmentTransaction transaction;
    private OAHRJobListFragment mJobFragment;
    private OAHRResumeListFragment mResumeFragment;
    private boolean auth;
    private Shop mshop;
    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
    public Shop getMshop() {
        return mshop;
    }

    /**
     * Static, so every instance shares the values last copied in initialize; the instance getters
     * below return these shared values.
     */
    public static boolean mPermission;
    public static boolean mReadPermission;

    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_hr_mangement, null);
    }

    @Override
    protected void findView() {
        findViewById(R.id.job_tv).setOnClickListener(this);
        findViewById(R.id.resume_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mPermission = OAHRStatisticalIndexActivity.mPermission;
        mReadPermission = OAHRStatisticalIndexActivity.mReadPermission;
        mshop = OAHRStatisticalIndexActivity.mshop;
        replaceView(TAB_RESUME);
    }

    /**
     * Hides the current child, adds the requested one only the first time, then shows it. For
     * example, job, resume, job adds the job list once and the resume list once, and the third
     * call only hides resume and shows job. commitAllowingStateLoss lets the switch commit even
     * after the host state was saved, but the change may then not survive a restore.
     */
    public synchronized void replaceView(int tab) {
        transaction = getChildFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tab) {
            case TAB_JOB:
                if (mJobFragment == null) {
                    mJobFragment = new OAHRJobListFragment();
                    transaction.add(R.id.frameLayout, mJobFragment);
                }
                mFragment = mJobFragment;
                break;
            case TAB_RESUME:
                if (mResumeFragment == null) {
                    mResumeFragment = new OAHRResumeListFragment();
                    transaction.add(R.id.frameLayout, mResumeFragment);
                }
                mFragment = mResumeFragment;
                break;
        }
        transaction.show(mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.job_tv:
                replaceView(TAB_JOB);
                break;
            case R.id.resume_tv:
                replaceView(TAB_RESUME);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A child passes isAdded only after its tab has been opened and the asynchronous commit in
        // replaceView has been applied.
        if (mJobFragment != null && mJobFragment.isAdded()) {
            mJobFragment.setRefresh();
        }
        if (mResumeFragment != null && mResumeFragment.isAdded()) {
            mResumeFragment.setrefresh();
        }
    }

    /**
     * Same reload as onResume, for callers outside the lifecycle.
     */
    public void setrefresh() {
        if (mJobFragment != null && mJobFragment.isAdded()) {
            mJobFragment.setRefresh();
        }
        if (mResumeFragment != null && mResumeFragment.isAdded()) {
            mResumeFragment.setrefresh();
        }
    }
}
