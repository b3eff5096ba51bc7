package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.oa.fragment.OaApproveFromMeFragment;
import com.app.tophr.utils.TitleBuilder;

/**
 * Approvals I started: hosts OaApproveFromMeFragment and shows the count of new messages it
 * reports. Extra extra:type_id is kept in institutiontype for the screens it opens.
 */
public class OAApproveNewListActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static int institutiontype = 3;
    private TextView mTips;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_approve_new_list);
    }

    @Override
    protected void findView() {
        mTips = (TextView) findViewById(R.id.announcement_new_tips_tv);
    }

    @Override
    protected void initialize() {
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("我发起的").build();
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new OaApproveFromMeFragment()).commit();
        }
    }

    /** Shows "n new messages" above the list, or hides it for 0. */
    public void setMsgTips(int count) {
        mTips.setText(getString(R.string.oa_message_tips_tv, count));
        mTips.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
