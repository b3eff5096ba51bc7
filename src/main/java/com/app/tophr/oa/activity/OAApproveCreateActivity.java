/*
 * Builds or edits an approval template. The template is a name plus an ordered list of controls,
 * each edited in the screen for its kind. In edit mode the current template is loaded into
 * mControls. A control screen answers with result code 0-5, its kind index, and the bean in the
 * matching EXTRAS entry. mEditing says whether that bean replaces or removes the tapped row, or is
 * added at the end. Saving sends the control ids joined with commas.
 */
package com.app.tophr.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OAApproveDetailAdapter;
import com.app.tophr.oa.bean.OAAddControlBean;
import com.app.tophr.oa.bean.OAApproveFormDetailBean;
import com.app.tophr.oa.biz.OAApproveFormDetailBiz;
import com.app.tophr.oa.biz.OAApproveFormSaveBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * Creates (request 6) or edits (request 8: extra:id, extra:is_edit) an approval template: its name
 * and controls. A control is added or edited in the screen of its kind, which answers with result
 * code 0-5; saving returns result code 6 or 8 with an intent.
 */
public class OAApproveCreateActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAApproveFormDetailBiz.OnCallBackListener, OAApproveFormSaveBiz.OnCallbackListener {
    /** The control screens by kind: input box, number, options, date, picture, comment. */
    private static final Class<?>[] SCREENS = {OAApproveCreateInputboxActivity.class,
            OAApproveCreateNumberInputboxActivity.class, OAApproveCreateRadioInputboxActivity.class,
            OAApproveCreateDateActivity.class, OAApproveCreatePictureActivity.class, OAApproveCreateCommentActivity.class};
    /** The extra each control screen answers in, by its result code. */
    private static final String[] EXTRAS = {"extra:inputbox", "extra:numberinputbox", "extra:radioinputbox",
            "extra:date", "extra:picture", "extra:comment"};
    /**
     * Dialog labels in the same order as SCREENS and EXTRAS, so the picked index selects both the
     * screen and the answer extra.
     */
    private static final String[] KINDS = {"输入框", "数字输入框", "选项", "日期", "图片", "批注"};
    private EditText mEtName;
    private ListView mListView;
    private OAApproveDetailAdapter mAdapter;
    /**
     * The adapter is always handed this same list, and the list is changed in place.
     */
    private final ArrayList<OAAddControlBean> mControls = new ArrayList<OAAddControlBean>();
    /**
     * Sent back only when editing. A new template is saved with a null id.
     */
    private String mId;
    private boolean mEdit;
    /**
     * -1 means the next control result is an addition. Otherwise it is the row being edited.
     */
    private int mEditing = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_activity_approve_create);
    }

    @Override
    protected void findView() {
        mEtName = (EditText) findViewById(R.id.approve_name_edt);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.add_control_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Both flags are read before the title is built, because the title text depends on the
        // mode.
        mEdit = getIntent().getBooleanExtra("extra:is_edit", false);
        mId = getIntent().getStringExtra("extra:id");
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText(mEdit ? "编辑审批" : "新建审批").setRightText(R.string.save)
                .setRightOnClickListener(this).build();
        mAdapter = new OAApproveDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mControls);
        if (mEdit) {
            // Loads the saved template only in edit mode, and onSuccess with the bean fills the
            // form.
            new OAApproveFormDetailBiz(this).request(mId);
        }
    }

    @Override
    public void onSuccess(OAApproveFormDetailBean bean) {
        mEtName.setText(bean.name);
        mControls.clear();
        // A template with no components gives an empty list instead of failing.
        if (bean.components != null) {
            mControls.addAll(bean.components);
        }
        mAdapter.setDataSource(mControls);
    }

    @Override
    public void onSuccess() {
        // Result codes 6 and 8 tell the caller whether a template was created or edited.
        setResult(mEdit ? 8 : 6, new Intent());
        finish();
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_control_tv) {
            new AlertDialog.Builder(this).setItems(KINDS, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reset so that a leftover edit position is not overwritten by the new
                    // control.
                    mEditing = -1;
                    // The control types run 1-6 in the same order as the screens.
                    startActivityForResult(new Intent(OAApproveCreateActivity.this, SCREENS[which])
                            .putExtra("extra:id", which + 1), which);
                }
            }).show();
        } else if (v.getId() == R.id.right_tv) {
            String name = mEtName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(this, "请输入审批名称");
                return;
            }
            // Only ids are saved, in list order; for example, controls with ids 3 and 7 are sent
            // as "3,7".
            ArrayList<String> ids = new ArrayList<String>();
            for (OAAddControlBean bean : mControls) {
                ids.add(bean.id);
            }
            new OAApproveFormSaveBiz(this).request(mEdit ? mId : null, name, TextUtils.join(",", ids));
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAAddControlBean bean = mControls.get(position);
        // A control whose type is outside 1-6 has no screen, so tapping it does nothing.
        if (bean.type < 1 || bean.type > SCREENS.length) {
            return;
        }
        mEditing = position;
        // The request code is the kind index, the same one the answering screen uses as its result
        // code.
        startActivityForResult(new Intent(this, SCREENS[bean.type - 1]).putExtra("extra:is_edit", true)
                .putExtra("extra:approve_create", bean), bean.type - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, selects the extra. RESULT_OK (-1) is out of range
        // and ignored. A cancelled screen normally returns no data, which this catches even though
        // its code 0 would pick the input box.
        if (data == null || resultCode < 0 || resultCode >= EXTRAS.length) {
            return;
        }
        // For example, result code 2 reads "extra:radioinputbox".
        OAAddControlBean bean = data.getParcelableExtra(EXTRAS[resultCode]);
        if (bean == null) {
            return;
        }
        // A delete is applied only to a valid edited row.
        if (mEditing >= 0 && mEditing < mControls.size()) {
            if (bean.isDelete) {
                mControls.remove(mEditing);
            } else {
                mControls.set(mEditing, bean);
            }
        } else if (!bean.isDelete) {
            mControls.add(bean);
        }
        // Cleared after every result so the next one starts from the add case.
        mEditing = -1;
        mAdapter.setDataSource(mControls);
    }
}
