/*
 * Creates a department named by the user under the parent in extra:parent_id. The title's right
 * button checks the trimmed name, and only when it is not empty sends it with the parent id
 * through OAAddDepartmentBiz. Success sets RESULT_OK and closes, so the caller can reload; failure
 * shows a toast and keeps the screen open for another try.
 */
package com.app.tophr.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.biz.OAAddDepartmentBiz;
import com.app.tophr.utils.TitleBuilder;

/** Adds a department under extra:parent_id (0 = top level); RESULT_OK once it is created. */
public class AddDepartmentActivity extends BaseActivity implements View.OnClickListener,
        OAAddDepartmentBiz.OnEditListener {
    private EditText mEtName;
    /**
     * Read once in initialize and sent as a string, so 0 is sent as "0".
     */
    private int mParentId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.oa_add_department_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(name)
                .setRightText(R.string.complete).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mEtName = (EditText) findViewById(R.id.add_department_et_name);
    }

    @Override
    protected void initialize() {
        // A missing extra becomes 0, the top level.
        mParentId = getIntent().getIntExtra("extra:parent_id", 0);
    }

    @Override
    public void onClick(View v) {
        // Only the title's right button saves. Any other click, such as the left back text, closes
        // the screen.
        if (v.getId() == R.id.right_tv) {
            String name = mEtName.getText().toString().trim();
            // A blank or all-space name stops here, and no request is made.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(this, "部门名称不能为空");
                return;
            }
            // A new biz is made per tap, so repeated taps send repeated requests.
            new OAAddDepartmentBiz(this).request(String.valueOf(mParentId), name);
        } else {
            finish();
        }
    }

    @Override
    public void onEditSuccess() {
        // Without this the caller would receive the default cancelled result and would not reload.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEditFailure(String error, int errorCode) {
        ToastUtil.show(this, error);
    }
}
