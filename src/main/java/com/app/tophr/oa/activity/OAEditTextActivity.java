/*
 * Lets the user change one piece of text and hand it back to the screen that started it for a
 * result. onCreate sets the layout, findView looks up the edit field in that layout, and
 * initialize fills the title bar and the field from the intent, so the lookup depends on the
 * layout having been set first. onClick either returns the trimmed text or just closes.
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
import com.app.tophr.utils.TitleBuilder;

/**
 * Edits one text: extra:title names it, extra:content is the text so far; the title button
 * returns the new text as extra:content with RESULT_OK.
 */
public class OAEditTextActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtContent;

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
        String title = getIntent().getStringExtra("extra:title");
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(title == null ? "" : title).setRightText(R.string.sure)
                .setRightOnClickListener(this).build();
        // The hint reuses the raw title, which may be null, while the title bar is given "" in
        // that case.
        mEtContent.setHint(title);
        String content = getIntent().getStringExtra("extra:content");
        if (content != null) {
            mEtContent.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            String content = mEtContent.getText().toString().trim();
            // Text of only spaces trims to "" and is refused like empty text, so the screen stays
            // open until real text is entered.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(this, R.string.please_enter_the_content);
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("extra:content", content));
        }
        // The back text also lands here; with no setResult call the caller gets RESULT_CANCELED.
        finish();
    }
}
