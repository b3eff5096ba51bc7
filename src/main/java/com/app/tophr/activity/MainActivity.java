/*
 * Holds two fragments in one container, MyMasterIndexFragment under tag "home" and MineFragment
 * under tag "mine". They are created and added once, and after recreation they are looked up by
 * tag. Tab clicks hide one and show the other, so neither is destroyed and each keeps its state.
 */
package com.app.tophr.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.fragment.MineFragment;
import com.app.tophr.oa.fragment.MyMasterIndexFragment;

/**
 * The app's main screen: the home tab and the "Me" tab, switched by hiding and showing.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Both fields point into the fragment manager, either as new instances or as the ones it
     * restored by tag.
     */
    private Fragment mHome;
    private Fragment mMine;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.main_activity);
        // On first creation both fragments are added at once and "mine" is hidden at once, so only
        // the home tab shows.
        if (savedInstanceState == null) {
            mHome = new MyMasterIndexFragment();
            mMine = new MineFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, mHome, "home").add(R.id.main_container, mMine, "mine").hide(mMine).commit();
        } else {
            // After a restore the fragment manager has recreated both fragments, so they are found
            // by the tags given when they were added.
            mHome = getSupportFragmentManager().findFragmentByTag("home");
            mMine = getSupportFragmentManager().findFragmentByTag("mine");
        }
    }

    @Override
    protected void findView() {
        findViewById(R.id.home_tab_tv).setOnClickListener(this);
        findViewById(R.id.me_tab_tv).setOnClickListener(this);
        findViewById(R.id.home_tab_tv).setSelected(true);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        // Every click that is not the home tab is handled as the Me tab, since only these two
        // views get this listener.
        boolean home = v.getId() == R.id.home_tab_tv;
        findViewById(R.id.home_tab_tv).setSelected(home);
        findViewById(R.id.me_tab_tv).setSelected(!home);
        // The other fragment is hidden and this one shown, so both stay attached and keep their
        // views and data.
        getSupportFragmentManager().beginTransaction()
                .hide(home ? mMine : mHome).show(home ? mHome : mMine).commit();
    }
}
