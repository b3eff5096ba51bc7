/*
 * Lays out three task lists in a swipeable pager tied to a radio group and a sliding cursor, all
 * wired up by SlidePagerCommon in initialize. The radio ids, cursor anchors and fragments are each
 * passed in create, receive, notify order. The public setters let other code show or hide the
 * small tag beside each tab and set the unread text; they change only views and keep no state.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.tophr.R;
import com.app.tophr.oa.fragment.OAMyNotityTaskFragment;
import com.app.tophr.oa.fragment.OAMyReciveTaskFragment;
import com.app.tophr.oa.fragment.OAMycreateTaskFragment;
import com.app.tophr.utils.TitleBuilder;

/**
 * Hosts the task lists (created, received, noticed) as tabs; the lists mark tabs with new tasks
 * and report the unread count.
 */
public class OATaskStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mTipsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_task_index);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(title).build();
    }

    @Override
    protected void findView() {
        mTipsTv = (TextView) findViewById(R.id.tips_tv);
    }

    @Override
    protected void initialize() {
        SlidePagerCommon pager = new SlidePagerCommon(this);
        // Radio ids, cursor anchors and fragments are all listed as create, receive, notify; keep
        // that order when changing a tab.
        pager.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.create_rb, R.id.receive_rb, R.id.notify_rb);
        pager.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.create_rl),
                findViewById(R.id.receive_rl), findViewById(R.id.notify_rl));
        pager.buildViewPager(getSupportFragmentManager(), (ViewPager) findViewById(R.id.pager_view),
                new OAMycreateTaskFragment(), new OAMyReciveTaskFragment(), new OAMyNotityTaskFragment());
    }

    /**
     * The tag view is looked up on every call rather than kept in a field; true shows it, and
     * false removes it from layout with GONE.
     */
    public void setCreateTag(boolean show) {
        findViewById(R.id.create_tag).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setReceiveTag(boolean show) {
        findViewById(R.id.receive_tag).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setNotityTag(boolean show) {
        findViewById(R.id.notify_tag).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setMsgTips(int count) {
        // Unlike the tags, the tip is never hidden, even for a count of 0; only its text changes.
        mTipsTv.setText(getString(R.string.report_unread, count));
    }

    @Override
    public void onClick(View v) {
        // Only the back text uses this listener.
        finish();
    }
}
