/*
 * Shows the choices for re-judging one attendance record, which arrives as the "RecordListBean"
 * extra. findView shows either the "late" option or the "early leave" option, depending on the
 * record's status. initialize creates the biz object whose success sets RESULT_OK and closes the
 * page. Each verdict asks for confirmation, then calls changeSignRecord with the record's fields
 * and a pair of verdict codes.
 */
package com.app.tophr.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAttendanceRecordListBean;
import com.app.tophr.oa.biz.OAAttendanceBiz;
import com.app.tophr.utils.CustomDialog;

/**
 * 描述：重置打卡记录
 */
public class OAAttendanceSignResetActivity extends BaseActivity implements View.OnClickListener {

    private OAAttendanceRecordListBean bean;
    private OAAttendanceBiz oaAttendanceBiz;
    private View resetLate;
    private View resetAdvance;

    @Override
    protected void onCreate(Bundle savedInstanceState, String stateBody) {
        setContentView(R.layout.activity_oaattendance_sign_reset);
        // Stretches the window to the full screen width and height after the content view is set.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        // A status of "1" shows only the late option, and any other status shows only the
        // early-leave option, so exactly one of the two is offered.
        bean = getIntent().getParcelableExtra("RecordListBean");
        findViewById(R.id.resetOk).setOnClickListener(this);
        findViewById(R.id.resetError).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        resetLate = findViewById(R.id.resetLate);
        resetLate.setOnClickListener(this);
        resetAdvance = findViewById(R.id.resetAdvance);
        resetAdvance.setOnClickListener(this);

        if (bean.getStatus().equals("1")) {
            resetLate.setVisibility(View.VISIBLE);
            resetAdvance.setVisibility(View.GONE);
        } else {
            resetLate.setVisibility(View.GONE);
            resetAdvance.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initialize() {

        // The empty result intent only signals success to the caller. After a failure the page
        // stays open with a toast, so the user can pick again.
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object data) {
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(String err, int status) {
                ToastUtil.show(OAAttendanceSignResetActivity.this, err);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Every verdict sends the same seven record fields and differs only in the last two
            // arguments: normal "1","1", absent "6","2", late "2","1", early leave "3","1".
            case R.id.resetOk:
                new CustomDialog.Builder(this).setTitle("确认判定为正常？")
                        .setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        oaAttendanceBiz.changeSignRecord(bean.getMember_id(), bean.getSet_type(), bean.getPid(),
                                                bean.getStatus(), bean.getYear(), bean.getMouth(), bean.getDay(), "1", "1");
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.resetError:
                //确定判定为旷工
                new CustomDialog.Builder(this).setTitle("确认判定为旷工？")
                        .setPositiveButton(R.string.comfirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        oaAttendanceBiz.changeSignRecord(bean.getMember_id(), bean.getSet_type(), bean.getPid(),
                                                bean.getStatus(), bean.getYear(), bean.getMouth(), bean.getDay(), "6", "2");

                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.resetLate:
                //确定判定为迟到
                new CustomDialog.Builder(this).setTitle("确认判定为迟到？")
                        .setPositiveButton(R.string.comfirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        oaAttendanceBiz.changeSignRecord(bean.getMember_id(), bean.getSet_type(), bean.getPid(),
                                                bean.getStatus(), bean.getYear(), bean.getMouth(), bean.getDay(), "2", "1");

                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.resetAdvance:
                //确定判定为 早退
                new CustomDialog.Builder(this).setTitle("确认判定为早退？")
                        .setPositiveButton(R.string.comfirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        oaAttendanceBiz.changeSignRecord(bean.getMember_id(), bean.getSet_type(), bean.getPid(),
                                                bean.getStatus(), bean.getYear(), bean.getMouth(), bean.getDay(), "3", "1");

                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;


            // Closes without calling setResult, so the caller receives the default cancelled
            // result and need not reload.
            case R.id.cancel:
                finish();
                break;
        }
    }
}
