/*
 * Shows one member's logs by placing either the monthly or the daily log fragment in
 * log_container, chosen once in initialize. The title bar is built in onCreate right after the
 * layout, and findView is empty because no views are looked up here. commitNow adds the fragment
 * synchronously, so it is attached when the transaction returns rather than on a later pass.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.oa.fragment.OALogDetailDailyFragment;
import com.app.tophr.oa.fragment.OALogDetailMonthFragment;
import com.app.tophr.utils.TitleBuilder;

/**
 * Hosts one member's logs: "extra:id" is the member id, "extra:status" "3" shows the monthly
 * logs, anything else the daily ones.
 */
public class OAMemberLogActivity extends BaseFragmentActivity implements View.OnClickListener {
    private OALogDetailMonthFragment mMonthFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_member_log);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(title).build();
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        String memberId = getIntent().getStringExtra("extra:id");
        // A missing or different status picks the daily view: "3" gives monthly, while "1" or null
        // gives daily.
        if ("3".equals(getIntent().getStringExtra("extra:status"))) {
            mMonthFragment = OALogDetailMonthFragment.newInstance(memberId);
            getSupportFragmentManager().beginTransaction().add(R.id.log_container, mMonthFragment).commitNow();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.log_container, OALogDetailDailyFragment.newInstance(memberId)).commitNow();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The monthly list skips its first load and waits for its host to ask.
        if (mMonthFragment != null) {
            mMonthFragment.setRefresh();
            // Cleared after the first call, so later resumes, such as returning from another
            // screen, don't ask for the load again.
            mMonthFragment = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back text uses this listener.
        finish();
    }
}
