/*
 * Confirms a field sign-in. It reads an OASignInMapBean from "extra:sign_in_map", shows its time
 * as HH:mm and its address together with the stored company name, and lets the user add a remark
 * and pictures through an OAAddPictureFragment. Submitting sends these through OAMemberSignBiz. On
 * success the same extras are passed to OASignInActivity and this screen closes; a failure only
 * shows a toast.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.bean.OASignInMapBean;
import com.app.tophr.oa.biz.OAMemberSignBiz;
import com.app.tophr.oa.fragment.OAAddPictureFragment;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 用户定位签到
 */

public class OAFieldSignActivity extends BaseFragmentActivity implements View.OnClickListener, TextWatcher,
        OAMemberSignBiz.OnCallbackListener {

    private TextView mTvTime;
    private TextView mTvAddress;
    private TextView mTvCompany;
    private TextView mBtnSubmit;
    private EditText mEtRemark;

    /**
     * Kept whole so a successful sign-in can hand the same extras, map bean included, to
     * OASignInActivity.
     */
    private Bundle mBundle;
    private OASignInMapBean mMapBean;
    private OAAddPictureFragment mAddPictureFragment;
    private OAMemberSignBiz mMemberSignBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String savedInstanceState2) {
        setContentView(R.layout.oa_activity_field_sign);

        new TitleBuilder(this).setLeftText(R.string.back).setTitleText(R.string.field_sign)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTvTime = (TextView) findViewById(R.id.sign_in_time);
        mTvAddress = (TextView) findViewById(R.id.sign_in_address);
        mEtRemark = (EditText) findViewById(R.id.sign_in_remark);
        mTvCompany = (TextView) findViewById(R.id.sign_in_company);
        mBtnSubmit = (TextView) findViewById(R.id.sign_in_submit);

        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mBundle = getIntent().getExtras();
        // Must be present, because initialize() reads its time and address straight away.
        mMapBean = mBundle.getParcelable("extra:sign_in_map");

        mTvTime.setText(OATimeUtils.getTime(mMapBean.getTime(), "HH:mm"));
        mTvAddress.setText(mMapBean.getAddress());
        mTvCompany.setText(DaoSharedPreferences.getInstance().getCompanyName());
        mEtRemark.addTextChangedListener(this);

        // The picture fragment is added to sign_in_container here; its picture ids are read only
        // at submit time.
        mAddPictureFragment = OAAddPictureFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.sign_in_container, mAddPictureFragment);
        transaction.commit();

        mMemberSignBiz = new OAMemberSignBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv://返回
                finish();
                break;

            case R.id.sign_in_submit:
                // Each tap sends a new request with the map's address and coordinate, the
                // fragment's picture ids and the trimmed remark. An empty remark or an empty
                // picture list is not rejected here.
                ArrayList<String> picId = mAddPictureFragment.getPicId();
                String remark = mEtRemark.getText().toString().trim();

                mMemberSignBiz.request(mMapBean.getAddress(), mMapBean.getCoordinate(), picId, remark);

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shows a warning once the trimmed remark reaches 100 characters, for example at 100 or at
     * 120, but does not cut the text. beforeTextChanged and onTextChanged do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String remark = mEtRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(remark) && remark.length() >= 100) {
            ToastUtil.show(this, "最多输入100个字");
        }
    }

    @Override
    public void onSuccess() {
        startIntent(OASignInActivity.class, mBundle);
        finish();
    }

    @Override
    public void onFailure(String message, int status) {
        ToastUtil.show(this, "" + message);
    }
}
