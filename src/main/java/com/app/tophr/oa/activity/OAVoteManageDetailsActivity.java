/*
 * Lets a reviewer decide on one vote passed in as "extra:bean". initialize reads the bean, fills
 * in the subject, author and formatted time, and shows the pass and refuse buttons only while the
 * vote is undecided. A button tap sends the vote id with "1" for pass or "2" for refuse through
 * OAVoteCheckBiz, which calls back into this activity. Success returns RESULT_OK and closes;
 * failure shows the message and leaves the screen open for another try.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAVoteListBean;
import com.app.tophr.oa.biz.OAVoteCheckBiz;
import com.app.tophr.oa.util.OATimeUtils;
import com.app.tophr.utils.TitleBuilder;

/**
 * Audits one vote (extra:bean): pass or refuse it; RESULT_OK once the backend took the decision.
 */
public class OAVoteManageDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAVoteCheckBiz.OnCallbackListener {
    private OAVoteListBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_vote_audit);
    }

    @Override
    protected void findView() {
        findViewById(R.id.vote_btn_pass).setOnClickListener(this);
        findViewById(R.id.vote_btn_refuse).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("投票审核").build();
        mBean = getIntent().getParcelableExtra("extra:bean");
        ((TextView) findViewById(R.id.vote_tv_subject)).setText(mBean.subject);
        ((TextView) findViewById(R.id.vote_tv_name)).setText(
                mBean.member_name + "  " + OATimeUtils.getTime(mBean.time, "yyyy-MM-dd HH:mm"));
        // "1" and "2" are the two values the buttons send. Any other check value, null included,
        // counts as waiting: check "0" shows both buttons, and check "2" hides them.
        boolean waiting = !"1".equals(mBean.check) && !"2".equals(mBean.check);
        findViewById(R.id.vote_btn_pass).setVisibility(waiting ? View.VISIBLE : View.GONE);
        findViewById(R.id.vote_btn_refuse).setVisibility(waiting ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vote_btn_pass) {
            new OAVoteCheckBiz(this).request(mBean.id, "1");
        } else if (v.getId() == R.id.vote_btn_refuse) {
            new OAVoteCheckBiz(this).request(mBean.id, "2");
        } else {
            finish();
        }
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }
}
