/*
 * Edits or deletes the one department passed as the parcelable "extra:bean". The screen fills the
 * name field, the parent label and the leader label from that bean. Complete sends the id, the
 * trimmed name and the leader id through OAEditDepartmentBiz. The leader picker (code 263)
 * replaces the leader id, and delete goes through a confirm dialog to OADeleteDepartmentBiz.
 * Either success finishes with RESULT_OK; delete also returns the removed id.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAMemberListBean;
import com.app.tophr.oa.biz.OADeleteDepartmentBiz;
import com.app.tophr.oa.biz.OAEditDepartmentBiz;
import com.app.tophr.oa.widget.tree.DepartmentListBean;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;

/**
 * 部门设置页面
 *
 */
public class DepartmentSetActivity extends BaseActivity implements View.OnClickListener,
        OAEditDepartmentBiz.OnEditListener, OADeleteDepartmentBiz.OnDeleteListener

{
    private EditText mEtName;
    private DepartmentListBean mDepartmentListBean;
    private TextView mTvParent;
    /**
     * Id of the edited department; it stays 0 when no bean is passed, and 0 blocks deletion.
     */
    private int mId;
    private LinearLayout mBtnLeader;
    private TextView mTvLeader;
    /**
     * Leader id sent with the edit; it starts from the bean and is replaced by the member picked
     * through code 263.
     */
    private String mCharger_id;
    private TextView mBtnDelete;
    private OAEditDepartmentBiz mEditDepartmentBiz;
    private OADeleteDepartmentBiz mDeleteDepartmentBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.oa_department_set_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.department_set)
                .setRightText(R.string.complete).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mEtName = (EditText) findViewById(R.id.department_et_name);
        mTvParent = (TextView) findViewById(R.id.department_tv_parent);
        mBtnLeader = (LinearLayout) findViewById(R.id.department_btn_leader);
        mBtnLeader.setOnClickListener(this);
        mTvLeader = (TextView) findViewById(R.id.department_tv_leader);
        mBtnDelete = (TextView) findViewById(R.id.department_btn_delete);
        mBtnDelete.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        // Callers must pass extras, because the two request helpers are only created inside this
        // branch.
        if (extras != null) {
            mDepartmentListBean = extras.getParcelable("extra:bean");
            if (mDepartmentListBean != null) {
                mId = mDepartmentListBean.id;
                mCharger_id = mDepartmentListBean.charger_id;
                String title = mDepartmentListBean.title;
                if (!TextUtils.isEmpty(title)) {
                    mEtName.setText(title);
                    mEtName.setSelection(title.length());
                }
                String charger = mDepartmentListBean.charger;
                if (!TextUtils.isEmpty(charger)) {
                    mTvLeader.setText(charger);
                }

                // parent_id 0 marks a top-level department, which gets a fixed label instead of
                // parent_name.
                if (mDepartmentListBean.parent_id == 0) {
                    mTvParent.setText("顶级部门");
                } else {
                    String parent_name = mDepartmentListBean.parent_name;
                    if (!TextUtils.isEmpty(parent_name)) {
                        mTvParent.setText(parent_name);
                    }
                }
            }
            
            mEditDepartmentBiz = new OAEditDepartmentBiz(this);
            mDeleteDepartmentBiz = new OADeleteDepartmentBiz(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;

            case R.id.right_tv:
                // The name is trimmed, so a name made only of spaces counts as empty and is
                // rejected.
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(this, "部门名称不能为空");
                    return;
                }
                // Sends the id as a string with the new name and the current leader id. On
                // success, onEditSuccess returns RESULT_OK so the calling list reloads.
                mEditDepartmentBiz.request(String.valueOf(mId), name, mCharger_id);
                break;
            case R.id.department_btn_leader:
                startActivityForResult(SelectChargeActivity.class, 263);
                break;
            case R.id.department_btn_delete:
                // Id 0 is refused before the confirm dialog is even shown.
                if (mId == 0) {
                    ToastUtil.show(this, "该部门为默认部门，不能删除");
                    return;
                }
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定要删除该部门吗？");
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request goes out before the dialog closes; its outcome arrives in
                // onDeleteSuccess or onDeleteFailure.
                mDeleteDepartmentBiz.request(String.valueOf(mId));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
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
        Intent intent = new Intent();
        // The deleted id goes back under "deletepart" together with RESULT_OK.
        intent.putExtra("deletepart", mId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDeleteFailure(String error, int errorCode) {
        ToastUtil.show(this, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 263) {
            // The picker returns the chosen member under "extra:bean". Its id becomes the leader
            // id for the next edit, and an empty name clears the label.
            OAMemberListBean bean = data.getParcelableExtra("extra:bean");
            mCharger_id = bean.id;
            mTvLeader.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        }
    }
}
