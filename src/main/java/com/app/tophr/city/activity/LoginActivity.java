/*
 * Signs the user in with phone and password through LoginBiz. onClick checks both fields before
 * any request is made. On success the callback stores the token code, token info, user id and
 * profile in DaoSharedPreferences, broadcasts code 80, returns RESULT_OK and closes. On failure it
 * only shows the message and leaves the screen open for another try.
 */
package com.app.tophr.city.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.UserInfo;
import com.app.tophr.city.biz.LoginBiz;
import com.app.tophr.db.DaoSharedPreferences;

/**
 * 登录: phone and password are posted; on success the tokens and the profile are stored, the
 * screens re-initialize (broadcast 80) and RESULT_OK is returned.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mPhoneEt;
    private EditText mPasswordEt;
    private LoginBiz mLoginBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.login_activity);
    }

    @Override
    protected void findView() {
        mPhoneEt = (EditText) findViewById(R.id.phone_et);
        mPasswordEt = (EditText) findViewById(R.id.password_et);
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mLoginBiz = new LoginBiz(new LoginBiz.OnLoginListener() {
            @Override
            public void onLoginSuccess(String tokenCode, String tokenInfo, UserInfo userInfo) {
                // All four values are written before broadcast 80 and the result go out.
                DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
                dao.setCurrentTokenCode(tokenCode);
                dao.setCurrentTokenInfo(tokenInfo);
                dao.setUserId(userInfo.member_id);
                dao.setUserInfo(userInfo);
                sendBroadcast(80);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onLoginFail(String error, int errorCode) {
                ToastUtil.show(LoginActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The phone is trimmed but the password is taken as typed. Spaces in the password are
        // kept, and a password of only spaces passes the empty check.
        String phone = mPhoneEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString();
        // Each empty field stops the attempt with its own prompt, and the phone is checked first.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
            return;
        }
        mLoginBiz.request(phone, password);
    }
}
