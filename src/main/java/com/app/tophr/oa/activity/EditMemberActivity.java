/*
 * Edits one member passed as the parcelable "extra:bean", showing the name, phone, tag and
 * department. The department is changed through SelectDepartment2Activity (code 259), whose result
 * replaces or clears mDepartment_id. Complete sends the member's id, name, phone, chosen
 * department id and tag text through OAEditMemberBiz. Delete confirms in a dialog and then calls
 * OADeleteMemberBiz. Both successes finish with RESULT_OK.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OADepartmentListBean;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.biz.OADeleteMemberBiz;
import com.app.tophr.oa.biz.OAEditMemberBiz;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;

/**
 * 编辑成员页面
 *
 */
public class EditMemberActivity extends BaseActivity implements View.OnClickListener, OAEditMemberBiz.OnEditListener,
        OADeleteMemberBiz.OnDeleteListener {
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvDepartment;
    private OAMemberListBean mMemberListBean;
    /**
     * Department id sent with the edit; it starts from the bean and is replaced or cleared by the
     * result of code 259.
     */
    private String mDepartment_id;
    private OAEditMemberBiz mEditMemberBiz;
    private OADeleteMemberBiz mDeleteMemberBiz;
    private EditText mEtTag;

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.oa_edit_member_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.edit_member)
                .setRightText(R.string.complete).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTvName = (TextView) findViewById(R.id.member_tv_name);
        mTvPhone = (TextView) findViewById(R.id.member_tv_phone);
        mTvDepartment = (TextView) findViewById(R.id.member_tv_department);
        mEtTag = (EditText) findViewById(R.id.member_tag_et_department);
        findViewById(R.id.member_btn_department).setOnClickListener(this);
        findViewById(R.id.member_btn_delete).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mMemberListBean = extras.getParcelable("extra:bean");
        }
        // Without a bean nothing is filled and the request helpers are never created, so the
        // buttons need a bean to have been passed.
        if (mMemberListBean == null) {
            return;
        }
        // Empty values are shown as an empty string instead.
        mTvName.setText(TextUtils.isEmpty(mMemberListBean.name) ? "" : mMemberListBean.name);
        mTvPhone.setText(TextUtils.isEmpty(mMemberListBean.phone) ? "" : mMemberListBean.phone);
        if (!TextUtils.isEmpty(mMemberListBean.tag)) {
            mEtTag.setText(mMemberListBean.tag);
        }
        mDepartment_id = mMemberListBean.department_id;
        mTvDepartment.setText(TextUtils.isEmpty(mMemberListBean.department_title) ? "" : mMemberListBean.department_title);

        mEditMemberBiz = new OAEditMemberBiz(this);
        mDeleteMemberBiz = new OADeleteMemberBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.member_btn_department:
                Bundle bundle = new Bundle();
                // Passes the department title as loaded from the bean.
                bundle.putString("extra:department", mMemberListBean.department_title);
                startActivityForResult(SelectDepartment2Activity.class, bundle, 259);
                break;
            case R.id.member_btn_delete:
                showDialog();
                break;
            case R.id.right_tv:
                // Name and phone sit in TextViews and are resent unchanged from the bean; only the
                // department id and the tag text can differ from the original.
                mEditMemberBiz.request(mMemberListBean.id, mMemberListBean.name, mMemberListBean.phone, mDepartment_id,
                        mEtTag.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 259:
                    // A result without a bean clears the department, so the next edit sends a null
                    // department id. With an empty title the label stays as it was, but the id
                    // still changes.
                    OADepartmentListBean bean = data.getParcelableExtra("extra:bean");
                    if (bean != null) {
                        String title = bean.title;
                        if (!TextUtils.isEmpty(title)) {
                            mTvDepartment.setText(title);
                        }
                        mDepartment_id = bean.id;
                    } else {
                        mDepartment_id = null;
                        mTvDepartment.setText("");
                    }
                    break;
            }
        }
    }

    @Override
    public void onEditSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onEditFailure(String error, int errorCode) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onDeleteSuccess() {
        // RESULT_OK tells the caller that the member list has changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteFailure(String error, int errorCode) {
        ToastUtil.show(this, error);
    }

    private void showDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提醒");
        builder.setMessage("是否删除" + mMemberListBean.name);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed first, and the outcome then arrives in onDeleteSuccess or
                // onDeleteFailure.
                dialog.dismiss();
                mDeleteMemberBiz.request(mMemberListBean.id);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
