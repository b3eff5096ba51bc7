/*
 * Lets the user pick a gender, sends it to the server and returns the picked label. findView marks
 * the label that matches the incoming one and wires up taps, and initialize creates the
 * ModifySexBiz whose success callback returns mSex. onClick stores the tapped label and sends its
 * gender code.
 */
package com.app.tophr.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.biz.ModifySexBiz;

/**
 * 更改性别: the label in "extra:select_sex" is marked; a tap saves the gender ("1" 男, "2" 女,
 * "0" 保密) and returns its label as "extra:sex" with RESULT_OK.
 */
public class SettingModifySexActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The array index is the gender code sent to the server, so this order decides the codes:
     * secret is 0, man is 1 and woman is 2.
     */
    private static final int[] IDS = {R.id.sex_secret_tv, R.id.sex_man_tv, R.id.sex_woman_tv};
    private ModifySexBiz mModifySexBiz;
    private String mSex;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.setting_modify_sex_activity);
    }

    @Override
    protected void findView() {
        String selected = getIntent().getStringExtra("extra:select_sex");
        for (int id : IDS) {
            TextView sexTv = (TextView) findViewById(id);
            sexTv.setOnClickListener(this);
            // Matching is by displayed text, so a missing extra or a label not in the list marks
            // none.
            if (sexTv.getText().toString().equals(selected)) {
                sexTv.setTextColor(Color.parseColor("#2A7FD4"));
            }
        }
    }

    @Override
    protected void initialize() {
        mModifySexBiz = new ModifySexBiz(new ModifySexBiz.OnModifyListener() {
            @Override
            public void onModifySuccess() {
                sendBroadcast(48);
                setResult(RESULT_OK, new Intent().putExtra("extra:sex", mSex));
                finish();
            }

            @Override
            public void onModifyFail(String error, int errorCode) {
                ToastUtil.show(SettingModifySexActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        for (int gender = 0; gender < IDS.length; gender++) {
            if (IDS[gender] == v.getId()) {
                // mSex is set before the request so that the success callback returns the label
                // that was tapped; e.g. tapping sex_woman_tv sends "2" and later returns that
                // view's text.
                mSex = ((TextView) v).getText().toString();
                mModifySexBiz.request(String.valueOf(gender));
            }
        }
    }
}
