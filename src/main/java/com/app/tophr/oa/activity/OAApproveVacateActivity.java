/*
 * Leave and going-out form screen, whose labels depend on the "extra:index" extra. Index 0 shows
 * the leave labels and the leave-type row. Index 1 hides the leave-type row and its divider, then
 * shows hours and an outing subject in their place. Back is the only handled click; no input is
 * read or sent from this screen.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.tophr.R;
import com.app.tophr.utils.TitleBuilder;

/**
 * Description: 审批 - 请假 - 外出界面
 * <br>
 */
public class OAApproveVacateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as a field so the title text can be set after build, once the index is known.
     */
    private TitleBuilder mTitleBuilder;
    private LinearLayout vacateTypeLl;
    private View line;
    private TextView leaveDaysTv, vacateReasonTv;
    private EditText mDaysEdt, mReasonEdt;
    //0为请假1为外出
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.oa_approve_vacate_activity);
    }

    @Override
    protected void findView() {
        vacateTypeLl = (LinearLayout) findViewById(R.id.vacate_type_ll);
        line = findViewById(R.id.line);
        leaveDaysTv = (TextView) findViewById(R.id.leave_days_tv);
        vacateReasonTv = (TextView) findViewById(R.id.vacate_reason_tv);
        mDaysEdt = (EditText) findViewById(R.id.vacate_days_edt);
        mReasonEdt = (EditText) findViewById(R.id.vacate_reason_edt);
    }

    @Override
    protected void initialize() {
        // The caller must pass extras containing "extra:index"; any value other than 0 or 1 leaves
        // the layout's default labels.
        index = getIntent().getExtras().getInt("extra:index");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
        switch (index) {
            case 0:
                mTitleBuilder.setTitleText(R.string.vacate_template);
                leaveDaysTv.setText(R.string.leave_days);
                mDaysEdt.setHint(R.string.please_enter_the_number_of_days);
                vacateReasonTv.setText(R.string.leave_the_subject);
                mReasonEdt.setHint(R.string.please_enter_a_subject_leave);
                break;
            case 1:
                mTitleBuilder.setTitleText(R.string.go_out_template);
                // Going out has no leave type, so that row and the divider under it are removed
                // from the layout.
                vacateTypeLl.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                leaveDaysTv.setText(R.string.leave_hours);
                mDaysEdt.setHint(R.string.please_enter_a_time);
                vacateReasonTv.setText(R.string.out_subject);
                mReasonEdt.setHint(R.string.please_enter_a_subject_out);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only back is handled; the entered days and reason are never read here.
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

        }
    }
}
