/*
 * Switches between two meeting lists held in one container by showing one fragment and hiding the
 * other, so neither is recreated and each keeps its state across switches. initialize copies the
 * intent's permission and type into static fields before the fragments are created, then adds both
 * fragments with "mine" hidden. The two tab views and the back text all go to onClick, which picks
 * an action by view id.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.oa.fragment.OAMeetingListFragment;
import com.app.tophr.oa.fragment.OAMeetingPartFragment;
import com.app.tophr.utils.TitleBuilder;

/**
 * Meetings: two tabs, all meetings (OAMeetingListFragment) and mine (OAMeetingPartFragment).
 * Extras extra:permission and extra:type_id are kept where the list fragment reads them.
 */
public class OAMeetingStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Static, so it holds the last value any instance set and can be read from outside this
     * screen; it stays 3 until initialize runs.
     */
    public static int institutiontype = 3;
    public static boolean mPermission;
    private Fragment mAll;
    private Fragment mMine;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_tabs);
    }

    @Override
    protected void findView() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Set before the fragments are made, so they see this launch's values.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("会议").build();
        mAll = new OAMeetingListFragment();
        mMine = OAMeetingPartFragment.newInstance();
        // Both lists are added up front in one transaction, and hiding "mine" makes "all" the tab
        // first seen.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mAll).add(R.id.container, mMine)
                .hide(mMine).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            getSupportFragmentManager().beginTransaction().show(mAll).hide(mMine).commit();
        } else if (v.getId() == R.id.tv_right) {
            getSupportFragmentManager().beginTransaction().show(mMine).hide(mAll).commit();
        } else {
            // Any other view using this listener, here the back text, closes the screen.
            finish();
        }
    }
}
