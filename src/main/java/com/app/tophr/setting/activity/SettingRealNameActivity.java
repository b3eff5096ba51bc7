package com.app.tophr.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;
import com.app.tophr.activity.MyPersonIdentifyActivity;

/**
 * 我的认证: shows the verification state of "extra:check_result" ("0" none, "1" verified, "2"
 * pending, "3" rejected). Unverified and rejected users go on to the verification screen; once
 * they have submitted, RESULT_OK tells the caller to reload.
 */
public class SettingRealNameActivity extends BaseActivity implements View.OnClickListener {
    private static final String[] STATES = {"未认证", "已认证", "等待审核", "审核未通过"};

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.setting_real_name_activity);
    }

    @Override
    protected void findView() {
        int state = Integer.parseInt(getIntent().getStringExtra("extra:check_result"));
        ((TextView) findViewById(R.id.state_tv)).setText(STATES[state]);
        View identify = findViewById(R.id.identify_btn);
        identify.setVisibility(state == 0 || state == 3 ? View.VISIBLE : View.GONE);
        identify.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(MyPersonIdentifyActivity.class, 97);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 97 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
