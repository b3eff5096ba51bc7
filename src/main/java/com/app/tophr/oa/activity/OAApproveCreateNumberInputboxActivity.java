/*
 * Lets the user add or edit a numeric input control of an approval form: its title, hint text,
 * unit and a required flag. initialize chooses add or edit mode from the launching Intent. In edit
 * mode it fills the fields from the caller's bean. The confirm button in the title bar checks the
 * title, copies every widget into one OAAddControlBean and sends it to the add or modify business
 * object. In edit mode a delete row leads through a confirmation popup to a delete request. Each
 * success callback returns the bean under "extra:numberinputbox" with result code 1 and finishes;
 * failures only show a toast.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAddControlBean;
import com.app.tophr.oa.biz.OAAddApproveControlBiz;
import com.app.tophr.oa.biz.OADeleteApproveControlBiz;
import com.app.tophr.oa.biz.OAModifyApproveControlBiz;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.PopupView;

/**
 * 添加：数字输入框控件界面
 * 编辑：数字输入框控件页面
 * 
 */
public class OAApproveCreateNumberInputboxActivity extends BaseActivity 
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView mTitleTv;
    private EditText mTitleEdt;
    private EditText mNoticeEdt;
    /**
     * Holds the unit text, which the text input box screen lacks.
     */
    private EditText mUnitEdt;
    private CheckBox mRequireCb;
    private boolean isRequire;
    
    /**
     * The one bean that is loaded, edited and returned: from the parcel in edit mode, from the
     * widgets on confirm, and into the result Intent on success.
     */
    private OAAddControlBean addControl;
    /**
     * Type passed as "extra:id"; it is written to the bean only in add mode.
     */
    private int mControlId;
    
    private boolean isEdit;
    private LinearLayout mDeleteLl;
    
    private PopupView mDeleteView;
    private TextView mNoticeTitleTv;
    private TextView mNoticeCancelTv;
    private TextView mNoticeSureTv;
    
    /* 业务 */
    private OAAddApproveControlBiz mAddControlBiz;
    private OAModifyApproveControlBiz mModifyControlBiz;
    private OADeleteApproveControlBiz mDeleteControlBiz;
    
    /**
     * Result Intent created in each success callback and handed to setResult.
     */
    private Intent intent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.oa_approve_create_number_inputbox_activity);
        new TitleBuilder(this)
            .setLeftText(R.string.back)
            .setRightText(R.string.sure)
            .setLeftOnClickListener(this)
            .setRightOnClickListener(this)
            .build();
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleEdt = (EditText) findViewById(R.id.numberinputbox_title_edt);
        mNoticeEdt = (EditText) findViewById(R.id.inputbox_notice_edt);
        mUnitEdt = (EditText) findViewById(R.id.numberinputbox_unit_edt);
        mRequireCb = (CheckBox) findViewById(R.id.require_cb);
        mDeleteLl = (LinearLayout) findViewById(R.id.number_delete_control_ll);
        
        mDeleteLl.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        addControl = new OAAddControlBean();
        // Defaults to 0 if the caller sends no type.
        mControlId = intent.getIntExtra("extra:id", 0);
        isEdit = intent.getBooleanExtra("extra:is_edit", false);
        
        // The callbacks and popup must exist before the user can trigger onClick.
        initBiz();
        initDeleteView();
        
        if (isEdit) {
            // Edit mode swaps in the caller's parcel, keeping its id, type and check; the lines
            // below read its fields, so edit mode requires this extra.
            addControl = intent.getParcelableExtra("extra:approve_create");
            mDeleteLl.setVisibility(View.VISIBLE);
            mTitleTv.setText(R.string.approve_create_edit_control);
            mTitleEdt.setText(addControl.title);
            mNoticeEdt.setText(addControl.prompt);
            // Restores the unit saved with the control.
            mUnitEdt.setText(addControl.unit);
        } else {
            mDeleteLl.setVisibility(View.GONE);
            mTitleTv.setText(R.string.approve_create_add);
            // A new control starts out required.
            addControl.check = 1;
        }
        
        // Attached before setChecked, so a change of state here also updates addControl.check
        // through onCheckedChanged.
        mRequireCb.setOnCheckedChangeListener(this);
        // For example check 0 leaves the box unticked; a value other than 0 or 1 keeps isRequire
        // at false.
        if (addControl.check == 1) 
            isRequire  = true;
        else if (addControl.check == 0) 
            isRequire = false;
        mRequireCb.setChecked(isRequire);
    }
    
    private void initBiz(){
        mAddControlBiz = new OAAddApproveControlBiz(new OAAddApproveControlBiz.OnAddApproveListener(){
            @Override
            public void onCreateOk(String id) {
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, "添加成功");
                intent = new Intent();
                // The add request's returned id goes into the bean so later edits and deletes can
                // target it.
                addControl.id = id;
                intent.putExtra("extra:numberinputbox", addControl);
                // Result code 1 identifies a numeric input box result; the text input box screen
                // returns 0.
                setResult(1, OAApproveCreateNumberInputboxActivity.this.intent);
                finish();
            }
            
            @Override
            public void onCreateFail(String fail, int status) {
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, fail);
            }});
        
        mModifyControlBiz = new OAModifyApproveControlBiz(new OAModifyApproveControlBiz.OnModifyApproveListener(){
            @Override
            public void onModifyOk() {
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, "修改成功");
                intent = new Intent();
                intent.putExtra("extra:numberinputbox", addControl);
                setResult(1, OAApproveCreateNumberInputboxActivity.this.intent);
                finish();
            }
            
            @Override
            public void onModifyFail(String fail, int status) {
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, fail);
            }});
        
        mDeleteControlBiz = new OADeleteApproveControlBiz(new OADeleteApproveControlBiz.OnDeleteApproveListener(){
            @Override
            public void onDeleteOk() {
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, "删除成功");
                intent = new Intent();
                intent.putExtra("extra:numberinputbox", addControl);
                setResult(1, OAApproveCreateNumberInputboxActivity.this.intent);
                finish();
            }
            
            @Override
            public void onDeleteFail(String fail, int status) {
                // Undoes the isDelete flag set before the request.
                addControl.isDelete = false;
                ToastUtil.show(OAApproveCreateNumberInputboxActivity.this, fail);
            }});
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_tv:
            finish();
            break;
        case R.id.right_tv:
            // Only add mode assigns the type; edit mode keeps the parcel's.
            if (!isEdit) addControl.type = mControlId;
            // Without a title, a toast is shown and nothing is sent.
            if (mTitleEdt.getText().toString().equals("")) {
                ToastUtil.show(this, "请输入控件名称");
                return;
            }
            addControl.title = mTitleEdt.getText().toString();
            addControl.prompt = mNoticeEdt.getText().toString();
            // The unit may be empty; only the title is checked.
            addControl.unit = mUnitEdt.getText().toString();
            // Taken from the checkbox itself, so the flag reflects the visible state.
            if (mRequireCb.isChecked()) addControl.check = 1;
            else addControl.check = 0;
            
            // Edit mode modifies by the existing id; add mode creates the control and gets its id
            // in onCreateOk.
            if (isEdit) 
                mModifyControlBiz.request(addControl.id, addControl);
            else 
                mAddControlBiz.request(addControl);
            
            break;
        case R.id.cancel: // 取消删除
            mDeleteView.dismissView();
            break;
        case R.id.sure: // 确定删除
        	intent = new Intent();
        	// Set before the request so that the bean returned by onDeleteOk carries isDelete
        	// true; onDeleteFail resets it.
        	addControl.isDelete = true;
        	
        	mDeleteControlBiz.request(addControl.id);
            break;
        case R.id.number_delete_control_ll:
            mNoticeTitleTv.setText("是否确认删除该控件？");
            // The popup is anchored to the delete row that was tapped.
            mDeleteView.showView(v);
        default:
            break;
        }

        
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.require_cb:
            if (isChecked) 
                addControl.check = 1;
            else 
                addControl.check = 0;  
            break;

        default:
            break;
        }
    }
    
    
    /**
     * 设置dialogView
     */
    private void initDeleteView() {
        // Inflated with no parent, since PopupView hosts the view.
        View view = LayoutInflater.from(this).inflate(R.layout.item_delete_notice, null);
        mDeleteView = new PopupView(this, view);
        mNoticeTitleTv = (TextView) view.findViewById(R.id.notice_title);
        mNoticeCancelTv = (TextView) view.findViewById(R.id.cancel);
        mNoticeSureTv = (TextView) view.findViewById(R.id.sure);
        
        mNoticeCancelTv.setOnClickListener(this);
        mNoticeSureTv.setOnClickListener(this);
        // Any touch reaching the popup's root dismisses it; returning false does not consume the
        // event.
        view.setOnTouchListener(new View.OnTouchListener() {// 实现点击任意区域dialog消失
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDeleteView.dismissView();
                return false;
            }
        });
    }
    
}
