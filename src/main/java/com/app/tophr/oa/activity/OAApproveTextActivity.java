/*
 * Single-field text entry screen used by the approval form. It receives a title, an existing
 * result or a hint through extras. Confirm trims the text, refuses it when empty, and returns it
 * as "extra:content" with RESULT_OK; back closes the screen without a result.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.utils.TitleBuilder;

/**
 * Description:审批发布文本输入界面
 * <br>
 */
public class OAApproveTextActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState,String TAG){
        setContentView(R.layout.oa_activity_approve_text);
    }
    @Override
    protected void findView(){
        mEtContent = (EditText)findViewById(R.id.edit_content);
    }
    @Override
    protected void initialize() {
        // The extras are read without a null check, so the caller must always pass a bundle, as
        // the form screen does.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("extra:title");
        String result = bundle.getString("extra:result");
        String prompt = bundle.getString("extra:prompt");
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(""+title)
                .setRightText(R.string.confirm)
                .setRightOnClickListener(this)
                .build();
        // A previous answer is shown for editing with the cursor at its end; the prompt becomes a
        // hint only when there is no answer.
        if(!TextUtils.isEmpty(result)){
            mEtContent.setText(result);
            mEtContent.setSelection(result.length());
        }else if(!TextUtils.isEmpty(prompt)){
            mEtContent.setHint(prompt);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // The keyboard is hidden before any toast or finish, so it does not stay open over
                // the next screen.
                AppUtil.hideSoftInput(this,mEtContent);
                String content = mEtContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.show(OAApproveTextActivity.this,"请输入内容");
                    return;
                }
                // The launching intent is reused to carry the text back, and the form screen reads
                // "extra:content" from it.
                Intent intent =  getIntent();
                intent.putExtra("extra:content",content);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
