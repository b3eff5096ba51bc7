/*
 * Hosts two fragments, OAInnerCameraFragment and OAShareCameraFragment, in a swipeable pager with
 * radio tabs and a moving cursor. The intent's permission flags and from_where value are handed to
 * the fragments. The permission flag also decides whether the title shows an add button, which
 * opens NewDevicesAddChoiceActivity with from_where. The fragment on the current page is told to
 * refresh when its page is selected, when the activity resumes, and when request 256 returns
 * RESULT_OK.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.tophr.R;
import com.app.tophr.mine.activity.NewDevicesAddChoiceActivity;
import com.app.tophr.oa.fragment.OAInnerCameraFragment;
import com.app.tophr.oa.fragment.OAShareCameraFragment;
import com.app.tophr.utils.TitleBuilder;

/**
 * Describe:OA的视野
 */
public class OaCameraListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private boolean isFirst = true;
    /**
     * 是否刷新
     */
    public static boolean isRefresh = false;

    private TitleBuilder mTitleBuilder;

    private OAInnerCameraFragment mInnerFragment;
    private OAShareCameraFragment mShareFragment;

    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;

    /**
     * Index of the page in view, 0 for the inner fragment and 1 for the shared one; onResume and
     * onActivityResult use it to pick which fragment to refresh.
     */
    private int selectPs = 0;
    /**
     * From extra:permission; shows the add button and goes to both fragments, while
     * mReadPermission goes only to the inner fragment.
     */
    private boolean mPermission = false;

    private boolean mReadPermission = false;
    private String fromtype;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extra) {
        setContentView(R.layout.oa_camera_list_activity);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {

        Intent intent = getIntent();
        // With no intent, both flags stay false and fromtype stays null.
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            mReadPermission = intent.getBooleanExtra("extra:read_permission", false);
            fromtype = intent.getStringExtra("extra:from_where");
        }

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("视野");
        // The add button appears only when the permission extra is true.
        if (mPermission) {
            mTitleBuilder.setRightText("添加视野")
                    .setRightOnClickListener(this);
        }
        mTitleBuilder.build();

        mInnerFragment = OAInnerCameraFragment.newInstance(fromtype, mPermission, mReadPermission);
        mShareFragment = OAShareCameraFragment.newInstance(fromtype, mPermission);

        mSlidePagerCommon = new SlidePagerCommon(this);
        // Tabs and cursor views are listed in the same order as the fragments passed to
        // buildViewPager: inner first, shared second.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.in_company_rb,
                R.id.in_share_rb);

        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.in_company_rl),
                findViewById(R.id.in_share_rl));

        mViewPage = (ViewPager) findViewById(R.id.pager_view);

        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mInnerFragment,
                mShareFragment);

        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(this, NewDevicesAddChoiceActivity.class);
                intent.putExtra("extra:from_where", fromtype);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the page and refreshes its fragment; positions other than 0 and 1 only update
        // selectPs.
        selectPs = position;
        if (position == 0) {
            mInnerFragment.setRefresh();
        } else if (position == 1) {
            mShareFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the page in view each time the activity returns to the foreground, for example
        // after the add screen closes.
        if (selectPs == 0) {
            mInnerFragment.setRefresh();
        } else if (selectPs == 1) {
            mShareFragment.setRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Only request 256 with RESULT_OK refreshes the page in view; other codes and cancelled
        // results are ignored.
        switch (requestCode) {
            case 256:
                if (selectPs == 0) {
                    mInnerFragment.setRefresh();
                } else if (selectPs == 1) {
                    mShareFragment.setRefresh();
                }
                break;
        }
    }
}
