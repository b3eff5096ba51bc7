/*
 * Toggles whether one news item is shown and saves the choice through OAEventsChangeShowBiz.
 * initialize checks the box from the incoming status. The save button sends the item id with "1"
 * or "0". The biz callbacks then decide the outcome: onSuccess closes with RESULT_OK, and
 * onFailure keeps the screen open with the message.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.biz.OAEventsChangeShowBiz;
import com.app.tophr.utils.TitleBuilder;

/**
 * Shows or hides one news item (extras mid, status "1" shown); saving returns RESULT_OK.
 */
public class OAEventsChangeShowNewsActivity extends BaseActivity implements View.OnClickListener,
        OAEventsChangeShowBiz.OnCallbackListener {
    private CheckBox mShow;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_event_show);
    }

    @Override
    protected void findView() {
        mShow = (CheckBox) findViewById(R.id.event_show_cb);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("设置").setRightText(R.string.save).setRightOnClickListener(this).build();
        // Any status other than "1", including a missing extra, starts the box unchecked.
        mShow.setChecked("1".equals(getIntent().getStringExtra("status")));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            // A new biz is made for each tap, and the screen closes only when it reports success.
            new OAEventsChangeShowBiz(this).request(getIntent().getStringExtra("mid"), mShow.isChecked() ? "1" : "0");
        } else {
            finish();
        }
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        // The screen stays open, so the user can change the box and save again.
        ToastUtil.show(this, msg);
    }
}
