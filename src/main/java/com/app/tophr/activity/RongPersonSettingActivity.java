/*
 * Shows one button for the member in "extra:user_info" that either removes the member from the
 * blacklist or adds them to it. The direction is chosen once in initialize, from the member's
 * black_status or the "extra:is_from_black" flag, which also sets the button text. A click sends
 * the matching request with the member id, and either success returns RESULT_OK and closes.
 */
package com.app.tophr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.MemberDetail;
import com.app.tophr.biz.AddBlacklistBiz;
import com.app.tophr.biz.RemoveBlacklistBiz;
import com.app.tophr.utils.TitleBuilder;

/**
 * A member's settings: put the member on the blacklist, or take them off it. A change returns
 * RESULT_OK, so the profile that opened it closes or reloads.
 */
public class RongPersonSettingActivity extends BaseActivity implements View.OnClickListener {
    private MemberDetail mDetail;
    /**
     * Fixed once in initialize and never flipped, because a successful request closes the screen.
     */
    private boolean mBlack;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.rong_person_setting_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("设置").build();
    }

    @Override
    protected void findView() {
        findViewById(R.id.black_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mDetail = getIntent().getParcelableExtra("extra:user_info");
        // Either source is enough: black_status "1", or the intent flag set to true, gives remove
        // mode; for example status "0" with the flag set still removes.
        mBlack = "1".equals(mDetail.black_status) || getIntent().getBooleanExtra("extra:is_from_black", false);
        ((Button) findViewById(R.id.black_btn)).setText(mBlack ? "移除黑名单" : "加入黑名单");
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the blacklist button have this listener, so every other click is
        // the blacklist button.
        if (v.getId() == R.id.left_iv) {
            finish();
        } else if (mBlack) {
            new RemoveBlacklistBiz(new RemoveBlacklistBiz.OnListener() {
                @Override
                public void onSuccess(String s, int flag) {
                    done();
                }

                @Override
                public void onFail(String errorMsg, int flag) {
                    // On failure the screen stays open with the button unchanged.
                    ToastUtil.show(RongPersonSettingActivity.this, errorMsg);
                }
            }).request(mDetail.member.member_id);
        } else {
            new AddBlacklistBiz(new AddBlacklistBiz.OnListener() {
                @Override
                public void onSuccess(String response) {
                    done();
                }

                @Override
                public void onFail(String error, int errorCode) {
                    ToastUtil.show(RongPersonSettingActivity.this, error);
                }
            }).request(mDetail.member.member_id);
        }
    }

    /**
     * Both success paths end here, returning RESULT_OK with no data so the caller can only tell
     * that something changed.
     */
    private void done() {
        setResult(RESULT_OK);
        finish();
    }
}
