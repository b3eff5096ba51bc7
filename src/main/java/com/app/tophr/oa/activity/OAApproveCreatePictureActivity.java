/*
 * Lets the user create, edit or delete a picture control of an approval form, with one
 * OAAddControlBean carrying the control through every step. initialize reads the launch extras and
 * picks add mode or edit mode. In add mode the bean is fresh and required is on; in edit mode the
 * bean comes from the intent and the delete row is shown. The title bar's sure button checks the
 * name, copies the title and required flag into the bean, and sends either the add or the modify
 * request. The delete row opens a confirmation popup whose sure button sends the delete request.
 * Each success callback returns the bean under "extra:picture" with result code 4 and closes the
 * screen, while failures only show the message.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAddControlBean;
import com.app.tophr.oa.biz.OAAddApproveControlBiz;
import com.app.tophr.oa.biz.OADeleteApproveControlBiz;
import com.app.tophr.oa.biz.OAModifyApproveControlBiz;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.PopupView;

public class OAApproveCreatePictureActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView mTitleTv;
    private EditText mTitleEdt;

    private CheckBox mRequireCb;
    /**
     * Mirrors addControl.check (1 means required) only while initialize sets up the checkbox;
     * later toggles write straight into the bean.
     */
    private boolean isRequire;

    private OAAddApproveControlBiz mAddControlBiz;
    /**
     * The control being built or edited; in edit mode it is replaced by the parcelled copy, and
     * every success result hands it back to the caller.
     */
    private OAAddControlBean addControl;
    private OADeleteApproveControlBiz mDeleteControlBiz;
    private OAModifyApproveControlBiz mModifyControlBiz;

    /**
     * Control type code from "extra:id", written into the bean's type only when adding, so an
     * edited control keeps its own type.
     */
    private int mControlId;
    private Intent intent;
    /**
     * Chosen by "extra:is_edit": it decides between the modify and add requests on submit and
     * whether the delete row is visible.
     */
    private boolean isEdit;

    private LinearLayout mDeleteLl;
    private PopupView mDeleteView;
    private TextView mNoticeTitleTv;
    private TextView mNoticeCancelTv;
    private TextView mNoticeSureTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_approve_create_picture_activity);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        // Both title-bar texts route to onClick, where right_tv submits and left_tv closes the
        // screen without setting a result.
        titleBuilder.setLeftText(R.string.back).setRightText(R.string.sure).setLeftOnClickListener(this).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleEdt = (EditText) findViewById(R.id.picture_title_edt);

        mRequireCb = (CheckBox) findViewById(R.id.require_cb);

        mDeleteLl = (LinearLayout) findViewById(R.id.picture_delete_control_ll);
        mDeleteLl.setOnClickListener(this);
    }

    /**
     * Needs findView to have run first, since it writes to the title, edit text and delete row
     * bound there; the request helpers and popup are built before the mode branch so later clicks
     * find them ready.
     */
    @Override
    protected void initialize() {
        Intent intent = getIntent();
        addControl = new OAAddControlBean();
        mControlId = intent.getIntExtra("extra:id", 0);
        isEdit = intent.getBooleanExtra("extra:is_edit", false);
        initBiz();
        initDeleteView();
        if (isEdit) {
            // The passed bean replaces the fresh one, so its id, type and check carry through to
            // the modify and delete requests.
            addControl = intent.getParcelableExtra("extra:approve_create");
            mDeleteLl.setVisibility(View.VISIBLE);
            mTitleTv.setText(R.string.approve_create_edit_control);
            mTitleEdt.setText(addControl.title);
        } else {
            mDeleteLl.setVisibility(View.GONE);
            mTitleTv.setText(R.string.approve_create_add);
            addControl.check = 1;
        }

        // The listener is attached before setChecked below, so if that call changes the box state
        // the listener writes the same value back into the bean.
        mRequireCb.setOnCheckedChangeListener(this);

        // A check value other than 0 or 1 leaves isRequire at false, so the box starts unticked.
        if (addControl.check == 1) {
            isRequire = true;
        } else if (addControl.check == 0) {
            isRequire = false;
        }
        mRequireCb.setChecked(isRequire);
    }

    private void initBiz() {
        mAddControlBiz = new OAAddApproveControlBiz(new OAAddApproveControlBiz.OnAddApproveListener() {
            @Override
            public void onCreateOk(String id) {
                ToastUtil.show(OAApproveCreatePictureActivity.this, "添加成功");
                // The id returned by the add request is stored on the bean before it goes back, so
                // the caller can later edit or delete this control by that id.
                intent = new Intent();
                addControl.id = id;
                intent.putExtra("extra:picture", addControl);
                setResult(4, intent);
                finish();
            }

            @Override
            public void onCreateFail(String msg, int code) {
                ToastUtil.show(OAApproveCreatePictureActivity.this, msg);
            }
        });
        mModifyControlBiz = new OAModifyApproveControlBiz(new OAModifyApproveControlBiz.OnModifyApproveListener() {
            @Override
            public void onModifyOk() {
                ToastUtil.show(OAApproveCreatePictureActivity.this, "修改成功");
                intent = new Intent();
                intent.putExtra("extra:picture", addControl);
                setResult(4, intent);
                finish();
            }

            @Override
            public void onModifyFail(String msg, int code) {
                ToastUtil.show(OAApproveCreatePictureActivity.this, msg);
            }
        });
        mDeleteControlBiz = new OADeleteApproveControlBiz(new OADeleteApproveControlBiz.OnDeleteApproveListener() {
            @Override
            public void onDeleteOk() {
                ToastUtil.show(OAApproveCreatePictureActivity.this, "删除成功");
                intent = new Intent();
                intent.putExtra("extra:picture", addControl);
                setResult(4, intent);
                finish();
            }

            @Override
            public void onDeleteFail(String msg, int code) {
                // Clears the flag set when the delete was confirmed, so a bean from a failed
                // delete is not later handed back as deleted.
                addControl.isDelete = false;
                ToastUtil.show(OAApproveCreatePictureActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                if (!isEdit) {
                    addControl.type = mControlId;
                }
                // Only the exact empty string is rejected: a title of spaces passes and is sent as
                // typed.
                if (mTitleEdt.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入控件名称");
                    return;
                }
                addControl.title = mTitleEdt.getText().toString();
                // Re-reads the box at submit time, so check matches what is on screen when the
                // request goes out.
                if (mRequireCb.isChecked()) {
                    addControl.check = 1;
                } else {
                    addControl.check = 0;
                }

                if (isEdit) {
                    mModifyControlBiz.request(addControl.id, addControl);
                } else {
                    mAddControlBiz.request(addControl);
                }
                break;
            case R.id.left_tv:
                finish();
                break;
            case R.id.cancel:
                mDeleteView.dismissView();
                break;
            case R.id.sure:
                intent = new Intent();
                // Set before the request so the bean returned by onDeleteOk carries isDelete true
                // for the caller.
                addControl.isDelete = true;
                mDeleteControlBiz.request(addControl.id);
                break;
            // Reachable only in edit mode, because initialize hides this row when adding.
            case R.id.picture_delete_control_ll:
                mNoticeTitleTv.setText("是否确认删除该控件？");
                mDeleteView.showView(v);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.require_cb:
                if (isChecked) {
                    addControl.check = 1;
                } else {
                    addControl.check = 0;
                }
                break;
        }
    }

    /**
     * Builds the confirmation popup once; its cancel and sure views share this activity's onClick
     * and are told apart by their ids.
     */
    private void initDeleteView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_delete_notice, null);
        mDeleteView = new PopupView(this, contentView);
        mNoticeTitleTv = (TextView) contentView.findViewById(R.id.notice_title);
        mNoticeCancelTv = (TextView) contentView.findViewById(R.id.cancel);
        mNoticeSureTv = (TextView) contentView.findViewById(R.id.sure);
        mNoticeCancelTv.setOnClickListener(this);
        mNoticeSureTv.setOnClickListener(this);
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch handled by the popup's root view dismisses it; returning false leaves
                // the event unconsumed.
                mDeleteView.dismissView();
                return false;
            }
        });
    }
}
