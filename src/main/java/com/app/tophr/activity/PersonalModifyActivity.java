/*
 * Edits one text value given in "extra:modifyContent", where the kind of value is the int in
 * "extra:comefrom". Save trims the text and stops on empty input. Only
 * MyModifyType.MODIFY_NICK_NAME sends a request, through ModifyNickNameBiz. On success the screen
 * returns the trimmed text with RESULT_OK and closes; on failure it shows the error and stays
 * open.
 */
package com.app.tophr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.bean.MyModifyType;
import com.app.tophr.biz.ModifyNickNameBiz;
import com.app.tophr.utils.TitleBuilder;

/**
 * 个人信息 - 修改: edits "extra:modifyContent" of the kind in "extra:comefrom" (MyModifyType),
 * saves it and returns it as "extra:modifyContent" with RESULT_OK.
 */
public class PersonalModifyActivity extends BaseActivity implements View.OnClickListener {
    private EditText mContentEt;
    /**
     * Defaults to 0 when the extra is missing, and is compared with MyModifyType values on save.
     */
    private int mComeFrom;
    private ModifyNickNameBiz mModifyNickNameBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.personal_modify_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.nearby_back_ic).setLeftOnClickListener(this)
                .setTitleText(R.string.modify_nickname).setRightText(R.string.save)
                .setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mContentEt = (EditText) findViewById(R.id.modify_et);
    }

    @Override
    protected void initialize() {
        // The box starts with the current value, so the user edits it and does not retype it.
        mContentEt.setText(getIntent().getStringExtra("extra:modifyContent"));
        mComeFrom = getIntent().getIntExtra("extra:comefrom", 0);
        mModifyNickNameBiz = new ModifyNickNameBiz(new ModifyNickNameBiz.OnModifyListener() {

            @Override
            public void onModifySuccess() {
                ToastUtil.show(PersonalModifyActivity.this, "修改昵称成功");
                Intent intent = new Intent();
                // The returned text is read from the box when the success arrives, and trimmed the
                // same way as the text that was sent.
                intent.putExtra("extra:modifyContent", mContentEt.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onModifyFail(String error, int errorCode) {
                // On failure the screen stays open with the text kept for another try.
                ToastUtil.show(PersonalModifyActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_iv:
            finish();
            break;
        case R.id.right_tv:
            String content = mContentEt.getText().toString().trim();
            // Text made only of spaces trims to empty and is rejected with a toast before any
            // request.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, "昵称不能为空");
                return;
            }
            // Only the nickname kind sends a request; for any other comefrom value the save button
            // does nothing.
            if (mComeFrom == MyModifyType.MODIFY_NICK_NAME.getType()) {
                mModifyNickNameBiz.request(content);
            }
            break;
        }
    }
}
