/*
 * Posts a comment on an item or a reply to one comment, using the extras the caller set.
 * initialize builds the title from comment_name, so the title reads as a reply when a name is
 * given. The right button sends the trimmed text and the ids through CommentReleaseBiz, and
 * success returns RESULT_OK.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.biz.CommentReleaseBiz;
import com.app.tophr.utils.TitleBuilder;

/**
 * Writes a comment on an office item (extras log_id, type), or a reply to one comment (comment_id,
 * comment_name, comment_member_id); returns RESULT_OK once the backend took it.
 */
public class CommentInputActivity extends BaseActivity implements View.OnClickListener,
        CommentReleaseBiz.OnCallbackListener {
    private EditText mEtContent;
    private CommentReleaseBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.comment_input_activity);
    }

    @Override
    protected void findView() {
        mEtContent = (EditText) findViewById(R.id.comment_et);
    }

    @Override
    protected void initialize() {
        String name = getIntent().getStringExtra("comment_name");
        // The title is built in initialize rather than onCreate because it depends on the intent
        // extra comment_name. A missing or empty name gives the plain "comment" title.
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(TextUtils.isEmpty(name) ? "评论" : "回复 " + name)
                .setRightText(R.string.publish).setRightOnClickListener(this).build();
        mBiz = new CommentReleaseBiz(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        } else if (v.getId() == R.id.right_tv) {
            String content = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                // An empty or all-space text stops here, and no request is sent.
                ToastUtil.show(this, R.string.please_enter_the_content);
                return;
            }
            Intent intent = getIntent();
            // 0 marks a top-level comment. It is then sent as null rather than "0".
            int commentId = intent.getIntExtra("comment_id", 0);
            // type and log_id default to 0 when missing and are sent as strings. comment_member_id
            // may be null for a top-level comment.
            mBiz.request(String.valueOf(intent.getIntExtra("type", 0)),
                    String.valueOf(intent.getIntExtra("log_id", 0)), content,
                    commentId == 0 ? null : String.valueOf(commentId), intent.getStringExtra("comment_member_id"));
        }
    }

    @Override
    public void onSuccess() {
        // The caller gets RESULT_OK only after the server has accepted the comment.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }
}
