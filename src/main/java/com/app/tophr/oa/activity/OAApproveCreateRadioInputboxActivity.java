/*
 * Lets the user create, edit or delete a choice control of an approval form, with its text options
 * held in a SparseArray keyed by row from 0 and shown by OAAddOptionAdapter. initialize picks add
 * mode or edit mode. Add mode starts with two blank options and multi-select and required on; edit
 * mode takes the bean and options from the intent and shows the delete row. addView appends blank
 * rows. On submit, the non-blank values are gathered in key order into the bean's options, the
 * title and both checkbox flags are copied, and the add or modify request is sent. Deletion goes
 * through a confirmation popup, and every success returns the bean under "extra:radioinputbox"
 * with result code 2.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.adapter.OAAddOptionAdapter;
import com.app.tophr.oa.bean.OAAddControlBean;
import com.app.tophr.oa.biz.OAAddApproveControlBiz;
import com.app.tophr.oa.biz.OADeleteApproveControlBiz;
import com.app.tophr.oa.biz.OAModifyApproveControlBiz;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.PopupView;
import com.app.tophr.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OAApproveCreateRadioInputboxActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView mTitleTv;
    private EditText mTitleEdt;

    private RelativeLayout mAddOptionRl;
    private UnScrollListView mListView;
    /**
     * Option texts keyed by row position; the keys must run without gaps from 0, because submit
     * reads them with get(i) for each i below size().
     */
    private SparseArray<String> mOption;
    private OAAddOptionAdapter mAdapter;

    private CheckBox mMultiSelectCb;
    private CheckBox mRequireCb;
    /**
     * Mirrors addControl.multi_check (1 means multi-select) only while initialize sets up that
     * checkbox.
     */
    private boolean isMulti;
    private boolean isRequire;

    private OAAddApproveControlBiz mAddControlBiz;
    /**
     * The control being built or edited; in edit mode it is replaced by the parcelled copy, and
     * every success result hands it back to the caller.
     */
    private OAAddControlBean addControl;
    private OADeleteApproveControlBiz mDeleteControlBiz;
    private OAModifyApproveControlBiz mModifyControlBiz;

    /**
     * Control type code from "extra:id", written into the bean's type only when adding, so an
     * edited control keeps its own type.
     */
    private int mControlId;
    private Intent intent;
    /**
     * Chosen by "extra:is_edit": it decides between modify and add on submit and whether the
     * delete row is visible.
     */
    private boolean isEdit;

    private LinearLayout mDeleteLl;
    private PopupView mDeleteView;
    private TextView mNoticeTitleTv;
    private TextView mNoticeCancelTv;
    private TextView mNoticeSureTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_approve_create_radio_inputbox_activity);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText(R.string.back).setRightText(R.string.sure).setLeftOnClickListener(this).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleEdt = (EditText) findViewById(R.id.radioinputbox_title_edt);

        mAddOptionRl = (RelativeLayout) findViewById(R.id.add_option_rl);
        mAddOptionRl.setOnClickListener(this);

        mMultiSelectCb = (CheckBox) findViewById(R.id.multi_select_cb);
        mRequireCb = (CheckBox) findViewById(R.id.require_cb);

        mDeleteLl = (LinearLayout) findViewById(R.id.radio_delete_control_ll);
        mDeleteLl.setOnClickListener(this);

        mListView = (UnScrollListView) findViewById(R.id.option_lv);
    }

    /**
     * Needs findView to have run first, since it writes to views bound there; the map is created
     * before the mode branch so both modes fill the same one that the adapter then receives.
     */
    @Override
    protected void initialize() {
        Intent intent = getIntent();
        addControl = new OAAddControlBean();
        mControlId = intent.getIntExtra("extra:id", 0);
        isEdit = intent.getBooleanExtra("extra:is_edit", false);
        initBiz();
        initDeleteView();
        mOption = new SparseArray<String>();
        if (isEdit) {
            addControl = intent.getParcelableExtra("extra:approve_create");
            List<String> options = addControl.options;
            if (mOption != null && mOption.size() != 0) {
                mOption.clear();
            }
            // Copies the passed list into keys 0..n-1, so options [A, B] become {0: A, 1: B},
            // keeping the keys without gaps as submit requires.
            for (int i = 0; i < options.size(); i++) {
                mOption.put(i, options.get(i));
            }
            mDeleteLl.setVisibility(View.VISIBLE);
            mTitleTv.setText(R.string.approve_create_edit_control);
            mTitleEdt.setText(addControl.title);
        } else {
            // A new control starts with two blank option rows for the user to fill in.
            mOption.put(0, "");
            mOption.put(1, "");
            mDeleteLl.setVisibility(View.GONE);
            mTitleTv.setText(R.string.approve_create_add);
            // New controls default to multi-select and required.
            addControl.multi_check = 1;
            addControl.check = 1;

        }

        // Listeners are attached before setChecked below, so any state change there writes the
        // same value back into the bean.
        mMultiSelectCb.setOnCheckedChangeListener(this);
        mRequireCb.setOnCheckedChangeListener(this);

        // A flag value other than 0 or 1 leaves the matching boolean at false, so that box starts
        // unticked.
        if (addControl.multi_check == 1) {
            isMulti = true;
        } else if (addControl.multi_check == 0) {
            isMulti = false;
        }

        if (addControl.check == 1) {
            isRequire = true;
        } else if (addControl.check == 0) {
            isRequire = false;
        }
        mRequireCb.setChecked(isRequire);
        mMultiSelectCb.setChecked(isMulti);
        // The adapter is given mOption itself, and addView notifies it after changing that map.
        mAdapter = new OAAddOptionAdapter(this, mOption);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initBiz() {
        mAddControlBiz = new OAAddApproveControlBiz(new OAAddApproveControlBiz.OnAddApproveListener() {
            @Override
            public void onCreateOk(String id) {
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, "添加成功");
                intent = new Intent();
                // The id returned by the add request is stored on the bean before it goes back, so
                // the caller can later edit or delete this control by that id.
                addControl.id = id;
                intent.putExtra("extra:radioinputbox", addControl);
                setResult(2, intent);
                finish();
            }

            @Override
            public void onCreateFail(String msg, int code) {
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, msg);
            }
        });
        mModifyControlBiz = new OAModifyApproveControlBiz(new OAModifyApproveControlBiz.OnModifyApproveListener() {
            @Override
            public void onModifyOk() {
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, "修改成功");
                intent = new Intent();
                intent.putExtra("extra:radioinputbox", addControl);
                setResult(2, intent);
                finish();
            }

            @Override
            public void onModifyFail(String msg, int code) {
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, msg);
            }
        });
        mDeleteControlBiz = new OADeleteApproveControlBiz(new OADeleteApproveControlBiz.OnDeleteApproveListener() {
            @Override
            public void onDeleteOk() {
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, "删除成功");
                intent = new Intent();
                intent.putExtra("extra:radioinputbox", addControl);
                setResult(2, intent);
                finish();
            }

            @Override
            public void onDeleteFail(String msg, int code) {
                // Clears the flag set when the delete was confirmed, so a bean from a failed
                // delete is not later handed back as deleted.
                addControl.isDelete = false;
                ToastUtil.show(OAApproveCreateRadioInputboxActivity.this, msg);
            }
        });
    }

    /**
     * Appends a blank option after the rows shown, keeping the keys contiguous: with keys 0..2,
     * the new key is 3. Shown rows without a key (the adapter shows at least two) get a blank one
     * first, so an empty map gets keys 0..2 and the tap shows a third row.
     */
    private void addView() {
        if (mOption != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mOption.indexOfKey(i) < 0) {
                    mOption.put(i, "");
                }
            }
            mOption.put(mOption.size(), "");
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_option_rl:
                addView();
                break;
            case R.id.right_tv:
                if (!isEdit) {
                    addControl.type = mControlId;
                }
                // Only the exact empty string is rejected: a title of spaces passes and is sent as
                // typed.
                if (mTitleEdt.getText().toString().equals("")) {
                    ToastUtil.show(this, "请输入控件名称");
                    return;
                }
                addControl.title = mTitleEdt.getText().toString();
                // Collects options in key order and drops null or empty ones, so {0: A, 1: "", 2:
                // B} gives [A, B]; a missing key would come back null from get(i) and also be
                // dropped.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mOption.size(); i++) {
                    if (!TextUtils.isEmpty(mOption.get(i))) {
                        list.add(mOption.get(i));
                    }
                }
                // When every option is blank, the bean's previous options are left as they were,
                // so in edit mode the saved list is sent unchanged.
                if (!CollectionUtil.isEmpty(list)) {
                    addControl.options.clear();
                    addControl.options.addAll(list);
                }
                // Both flags are re-read from the boxes at submit time, so the request matches
                // what is on screen.
                if (mRequireCb.isChecked()) {
                    addControl.check = 1;
                } else {
                    addControl.check = 0;
                }
                if (mMultiSelectCb.isChecked()) {
                    addControl.multi_check = 1;
                } else {
                    addControl.multi_check = 0;
                }
                if (isEdit) {
                    mModifyControlBiz.request(addControl.id, addControl);
                } else {
                    mAddControlBiz.request(addControl);
                }
                break;
            case R.id.left_tv:
                finish();
                break;
            case R.id.cancel:
                mDeleteView.dismissView();
                break;
            case R.id.sure:
                intent = new Intent();
                // Set before the request so the bean returned by onDeleteOk carries isDelete true
                // for the caller.
                addControl.isDelete = true;
                mDeleteControlBiz.request(addControl.id);
                break;
            // Reachable only in edit mode, because initialize hides this row when adding.
            case R.id.radio_delete_control_ll:
                mNoticeTitleTv.setText("是否确认删除该控件？");
                mDeleteView.showView(v);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.multi_select_cb:
                if (isChecked) {
                    addControl.multi_check = 1;
                } else {
                    addControl.multi_check = 0;
                }
                break;
            case R.id.require_cb:
                if (isChecked) {
                    addControl.check = 1;
                } else {
                    addControl.check = 0;
                }
                break;
        }
    }

    /**
     * Builds the confirmation popup once; its cancel and sure views share this activity's onClick
     * and are told apart by their ids.
     */
    private void initDeleteView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_delete_notice, null);
        mDeleteView = new PopupView(this, contentView);
        mNoticeTitleTv = (TextView) contentView.findViewById(R.id.notice_title);
        mNoticeCancelTv = (TextView) contentView.findViewById(R.id.cancel);
        mNoticeSureTv = (TextView) contentView.findViewById(R.id.sure);
        mNoticeCancelTv.setOnClickListener(this);
        mNoticeSureTv.setOnClickListener(this);
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch handled by the popup's root view dismisses it; returning false leaves
                // the event unconsumed.
                mDeleteView.dismissView();
                return false;
            }
        });
    }

}
