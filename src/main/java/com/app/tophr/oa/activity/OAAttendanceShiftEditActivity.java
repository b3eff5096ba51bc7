/*
 * Edits one attendance shift's sign-in and sign-out times, either adding a new shift (type 1) or
 * changing the shift at position in the list passed in. findView reads the intent extras, finds
 * the views and builds the title bar, and initialize fills the fields from those extras, so it
 * needs findView to have run first. Tapping a time row sets selectType and opens the one time
 * picker. onDateSet checks the picked time against the neighbouring shifts and a minimum sign-in
 * to sign-out span before showing it. Save and delete each ask for confirmation, then call setSign
 * or delSign, and the biz success callback closes the page.
 */
package com.app.tophr.oa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAttendanceShiftItemBean;
import com.app.tophr.oa.biz.OAAttendanceBiz;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.oa.widget.time.OATimePickerDialog;
import com.app.tophr.oa.widget.time.data.Type;
import com.app.tophr.oa.widget.time.listener.OnDateSetListener;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：班次编辑页面
 */
public class OAAttendanceShiftEditActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener {

    /**
     * Header line telling which sign-in/sign-out round this shift is, set in initialize from the
     * list size or the position.
     */
    private TextView signInOutTv;
    private TextView shiftName;//班次号
    private TextView signInTime;//签到时间
    private TextView signOutTime;//签退时间
    /**
     * Read from the "type" extra: 1 means adding a shift, and any other value means editing the
     * shift at position.
     */
    private int type;//类型默认1新增
    private OAAttendanceBiz oaAttendanceBiz;
    /**
     * Replaced in findView by the "nowList" extra, so it can be null when the caller sends none;
     * every later use checks for null or an empty list first.
     */
    private List<OAAttendanceShiftItemBean> nowList = new ArrayList<>();
    private OAAttendanceShiftItemBean shiftItemBean;
    /**
     * Index of the edited shift within nowList, or -1 when the extra is missing; it picks the
     * neighbours used in the time checks.
     */
    private int position;//当前位置
    private String groupId;
    /**
     * onClick writes this just before showing the picker, because onDateSet alone cannot tell
     * which row the picked time is for.
     */
    private int selectType;//当前选择时间类型 1.签到 2签退
    private String lastStartTime;//上一个班次签到时间
    private String lastEndTime;//上一个班次签退时间
    private String lastStartTimeAfter;//上一班次签到时间+30min
    /**
     * Set only when nowList is non-empty, and read only on paths that have checked this, so it is
     * never read while still null.
     */
    private String lastEndTimeAfterOneHour;//上班班次签退时间+30min

    /**
     * Whole-day bounds used to prefill the very first shift, when no earlier shift limits the
     * sign-in time.
     */
    private String StartTime = "00:00";
    private String EndTime = "23:59";

    /**
     * One picker shared by both time rows; selectType routes its result.
     */
    private OATimePickerDialog mTimePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String stateBody) {
        setContentView(R.layout.oa_activity_attendance_shift_edit);
    }

    @Override
    protected void findView() {
        type = getIntent().getIntExtra("type", 1);
        groupId = getIntent().getStringExtra("groupId");
        nowList = getIntent().getParcelableArrayListExtra("nowList");
        position = getIntent().getIntExtra("position", -1);
        shiftItemBean = getIntent().getParcelableExtra("oaAttendanceShiftBean");

        signInOutTv = (TextView) findViewById(R.id.signInOutTv);
        shiftName = (TextView) findViewById(R.id.shiftName);
        findViewById(R.id.signinLay).setOnClickListener(this);
        signInTime = (TextView) findViewById(R.id.signInTime);
        findViewById(R.id.signOutLay).setOnClickListener(this);
        signOutTime = (TextView) findViewById(R.id.signOutTime);

        //新增
        if (type == 1) {
            new TitleBuilder(this).setLeftText(R.string.back)
                    .setTitleText("新增班次").build();
        } else {
            //修改 仅最后一个班次显示删除按钮
            if (position == 0) {
                new TitleBuilder(this).setLeftText(R.string.back)
                        .setTitleText("修改班次")
                        .setRightOnClickListener(this).build();
            } else if (position == nowList.size() - 1) {
                new TitleBuilder(this).setLeftText(R.string.back)
                        .setTitleText("修改班次")
                        .setRightText("删除")
                        .setRightOnClickListener(this).build();
            } else {
                new TitleBuilder(this).setLeftText(R.string.back)
                        .setTitleText("修改班次")
                        .setRightOnClickListener(this).build();
            }

        }

        // Hours and minutes only, and this activity receives the result in onDateSet.
        mTimePickerDialog = new OATimePickerDialog
                .Builder()
                .setCallBack(this)
                .setType(Type.HOURS_MINS)
                .build();

        findViewById(R.id.saveBtn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        // The last shift in the list is the one a new shift must follow. Its sign-out time, moved
        // on 30 minutes, is the earliest sign-in the add path accepts.
        if (nowList != null && nowList.size() > 0) {
            lastStartTime = nowList.get(nowList.size() - 1).getStime();
            lastEndTime = nowList.get(nowList.size() - 1).getEtime();
            lastEndTimeAfterOneHour = OATimeUtils.getNextMinuteTime((lastEndTime), 30);
        }

        //新增 第一次或根据数据长度判断
        if (type == 1) {
            if (nowList == null || nowList.size() == 0) {
                signInOutTv.setText("第一次签到签退(第一个班次无法做删除操作)");
                shiftName.setText("A");
                signInTime.setText(StartTime);
                signOutTime.setText(EndTime);
            } else if (nowList.size() == 1) {
                signInOutTv.setText("第二次签到签退");
                shiftName.setText("B");
                signInTime.setText(lastEndTimeAfterOneHour);
                signOutTime.setText(EndTime);
            } else if (nowList.size() == 2) {
                signInOutTv.setText("第三次签到签退");
                shiftName.setText("C");
                signInTime.setText(lastEndTimeAfterOneHour);
                signOutTime.setText(EndTime);
            }
        } else {
            // Positions beyond 2 leave the header unchanged. Name and times always come from the
            // passed bean.
            switch (position) {
                case 0:
                    signInOutTv.setText("第一次签到签退(第一个班次无法做删除操作)");
                    break;
                case 1:
                    signInOutTv.setText("第二次签到签退");
                    break;
                case 2:
                    signInOutTv.setText("第三次签到签退");
                    break;
            }
            shiftName.setText(shiftItemBean.getName());
            signInTime.setText(shiftItemBean.getStime());
            signOutTime.setText(shiftItemBean.getEtime());
        }


        // The page closes only when the request succeeds. On failure the message is shown and the
        // user can retry.
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object result) {
                finish();
            }

            @Override
            public void onFailure(String err, int status) {
                ToastUtil.show(OAAttendanceShiftEditActivity.this, err);
            }
        });

    }

    @Override
    public void onDateSet(OATimePickerDialog div, long millseconds) {
        // The picked instant is reduced to an "HH:mm" string, so all comparisons below go through
        // getLongTime on such strings.
        String text = OATimeUtils.getTime(millseconds, "HH:mm");
        String signInText;//签到时间
        String signOutText;//签退时间
        //选择签到时间
        if (selectType == 1) {
            //已有班次时 需与上一个班次比较
            if (nowList != null && nowList.size() > 0) {

                //新增
                if (type == 1) {
                    if (OATimeUtils.getLongTime(text) < OATimeUtils.getLongTime(lastEndTimeAfterOneHour)) {
                        ToastUtil.show(OAAttendanceShiftEditActivity.this, "距离上个班次时间间隔至少半小时");
                        return;
                    }
                } else {
                    //修改 修改的时间【修改班次pos-1】 要大于等于上一个班次 签退的+30min
                    if (position - 1 >= 0) {
                        //修改时间
                        if (OATimeUtils.getLongTime(text) < OATimeUtils.getLongTime(OATimeUtils.getNextMinuteTime((nowList.get(position - 1).getEtime()), 30))) {
                            ToastUtil.show(OAAttendanceShiftEditActivity.this, "距离上个班次时间间隔至少半小时");
                            return;
                        }
                    }
                }
            }

            // The other end is taken from the displayed text, so the span check below sees the
            // pair as it would be after this change.
            signInText = text;
            signOutText = signOutTime.getText().toString();
        } else {
            //选择签退时间    首先保证在此的签退时间与下一个班次未重叠
            if (nowList != null && nowList.size() > 0) {
                //新增状态 表最后一个班次或是老数据中最后一个班次 无法判断 不用比较
                //修改状态 如果不是最后一个班次  不能晚于 下一个签到时间-30min
                if (type != 1) {
                    if (position < nowList.size() - 1) {
                        if (OATimeUtils.getLongTime(text) > OATimeUtils.getLongTime(OATimeUtils.getLastMinuteTime((nowList.get(position + 1).getStime()), 30))) {
                            ToastUtil.show(OAAttendanceShiftEditActivity.this, "距离上个班次时间间隔至少半小时");
                            return;
                        }
                    }
                }
            }
            signInText = signInTime.getText().toString();
            signOutText = text;
        }

        //校验签到签退时间是否至少一小时
        long timeDifference = OATimeUtils.getTimeDifference2(signInText, signOutText);
        // On failure the row keeps its old text, and nothing else changes.
        if (timeDifference >= 1) {

            if (selectType == 1) {
                signInTime.setText(text);
            } else {
                signOutTime.setText(text);
            }
        } else {
            ToastUtil.show(OAAttendanceShiftEditActivity.this, "签到签退时间间隔至少一小时");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Only the last shift shows delete text, but the right listener is set in every edit
            // case. The page closes only after the request succeeds.
            case R.id.right_tv://删除
                new CustomDialog.Builder(OAAttendanceShiftEditActivity.this)
                        .setTitle("确认删除该班次？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                //删除数据
                                oaAttendanceBiz.delSign(shiftItemBean.getId(), "2");
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.saveBtn://保存
                new CustomDialog.Builder(this).setTitle("确定保存？")
                        .setPositiveButton(R.string.comfirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        // A new shift is saved with an empty id and an ordinal of
                                        // list size + 1 (1 when the list is null), so with two
                                        // shifts it is "3", plus the group id from the intent. An
                                        // edit sends the bean's own id and type, and leaves the
                                        // group id empty.
                                        if (type == 1) {
                                            //新增 id传空
                                            oaAttendanceBiz.setSign("", shiftName.getText().toString(), "", (nowList == null ? 1 : nowList.size() + 1)+"", groupId,
                                                    signInTime.getText().toString(), signOutTime.getText().toString(), "", "", "", "");
                                        } else {
                                            //修改接口
                                            oaAttendanceBiz.setSign(shiftItemBean.getId(), shiftName.getText().toString(), "", shiftItemBean.getType() + "", "",
                                                    signInTime.getText().toString(), signOutTime.getText().toString(), "", "", "", "");
                                        }


                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            // Both rows show the same picker under the tag "all". Only selectType differs.
            case R.id.signinLay://选择签到时间
                selectType = 1;
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            case R.id.signOutLay://选择签退时间
                selectType = 2;
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
                break;
        }
    }
}
