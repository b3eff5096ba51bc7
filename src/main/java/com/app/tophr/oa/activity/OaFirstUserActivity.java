package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;
import com.app.tophr.db.DaoSharedPreferences;

/**
 * The intro shown on first use of the "Me" tab ("extra:comefrom" 1). Leaving it marks the intro
 * as seen and has the tab initialize again (broadcast 80).
 */
public class OaFirstUserActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_first_user_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.start_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        DaoSharedPreferences.getInstance().setFirstUseMyInfo(false);
        sendBroadcast(80);
        finish();
    }
}
