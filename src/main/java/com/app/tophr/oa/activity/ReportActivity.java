/*
 * Shows OAMyReceiveReportFragment in report_container under a title whose back text closes the
 * screen. The two public methods are for the list to call: setReceiveTag shows or hides the
 * new-reports marker, and setMsgTips writes the unread count into the tips text. Both use views
 * found in findView, so they work only after findView has run.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.oa.fragment.OAMyReceiveReportFragment;
import com.app.tophr.utils.TitleBuilder;

/**
 * Hosts the reports I received; the list tells it whether new ones came and how many are unread.
 */
public class ReportActivity extends BaseFragmentActivity implements View.OnClickListener {
    private View mReceiveTag;
    private TextView mTipsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_report);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(title).build();
    }

    @Override
    protected void findView() {
        mReceiveTag = findViewById(R.id.receive_tag);
        mTipsTv = (TextView) findViewById(R.id.tips_tv);
    }

    @Override
    protected void initialize() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.report_container, new OAMyReceiveReportFragment()).commit();
    }

    public void setReceiveTag(boolean show) {
        mReceiveTag.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setMsgTips(int count) {
        // The count is the format argument of report_unread; a count of 3 fills the string's
        // placeholder with 3.
        mTipsTv.setText(getString(R.string.report_unread, count));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
