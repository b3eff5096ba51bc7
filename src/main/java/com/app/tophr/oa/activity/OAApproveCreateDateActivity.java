/*
 * Lets the user add, edit or delete a date control of an approval form: a title, a choice between
 * two date formats and a required flag. initialize reads the extras, seeds defaults for a new
 * control, wires the listeners and shows the bean's values in the two radio buttons and the
 * checkbox. onCheckedChanged and the confirm click both write those choices into the shared
 * addControl bean. onClick handles the title-bar and popup buttons and fires the add, modify or
 * delete request; each success callback returns the bean under "extra:date" with result code 3 and
 * closes the screen, while a failure only shows the error.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.oa.bean.OAAddControlBean;
import com.app.tophr.oa.biz.OAAddApproveControlBiz;
import com.app.tophr.oa.biz.OAAddApproveControlBiz.OnAddApproveListener;
import com.app.tophr.oa.biz.OADeleteApproveControlBiz;
import com.app.tophr.oa.biz.OADeleteApproveControlBiz.OnDeleteApproveListener;
import com.app.tophr.oa.biz.OAModifyApproveControlBiz;
import com.app.tophr.oa.biz.OAModifyApproveControlBiz.OnModifyApproveListener;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.PopupView;

/**
 *时间
 * 
 */
public class OAApproveCreateDateActivity extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener {
	private Intent intent;
	private EditText mTitleEdt;
	private LinearLayout mDeleteLl;
	private CheckBox mRequireCb;
	/**
	 * The two format choices: radio_nyrsf maps to date_type 1 and radio_nyr to date_type 0.
	 */
	private RadioButton mRadioNyrsf, mRadioNyr;
	private TextView mTitleTv, mNoticeTitleTv, mNoticeCancelTv, mNoticeSureTv;
	private OAAddControlBean addControl;
	private OAModifyApproveControlBiz mModifyControlBiz;
	private OAAddApproveControlBiz mAddControlBiz;
	private OADeleteApproveControlBiz mDeleteControlBiz;

	private int mControlId;
	/**
	 * Starting states for the two radios and the checkbox, derived from the bean in initialize.
	 */
	private boolean isEdit, isNyrsf, isNyr, isRequire;
	private PopupView mDeleteView;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.oa_approve_create_date_activity);
		TitleBuilder builder = new TitleBuilder(OAApproveCreateDateActivity.this);
		// 构造标题栏
		builder.setLeftText(R.string.back).setRightText(R.string.sure)
				.setLeftOnClickListener(OAApproveCreateDateActivity.this)
				.setRightOnClickListener(OAApproveCreateDateActivity.this).build();
	}

	@Override
	protected void findView() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleEdt = (EditText) findViewById(R.id.date_title_edt);
		mRadioNyrsf = (RadioButton) findViewById(R.id.radio_nyrsf);
		mRadioNyr = (RadioButton) findViewById(R.id.radio_nyr);
		mRequireCb = (CheckBox) findViewById(R.id.require_cb);
		mDeleteLl = (LinearLayout) findViewById(R.id.date_delete_control_ll);
		mDeleteLl.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// Needs findView to have run first, since it touches mDeleteLl, mTitleTv and the three
		// compound buttons.
		Intent intent = getIntent();
		addControl = new OAAddControlBean();
		mControlId = intent.getIntExtra("extra:id", 0);
		isEdit = intent.getBooleanExtra("extra:is_edit", false);
		// The listeners read the addControl field when they fire, so swapping the bean below in
		// edit mode still makes them report the edited bean.
		initBiz();
		initDeleteView();
		if (isEdit) {
			addControl = (OAAddControlBean) intent.getParcelableExtra("extra:approve_create");
			mDeleteLl.setVisibility(View.VISIBLE);
			mTitleTv.setText(R.string.approve_create_edit_control);
			mTitleEdt.setText(addControl.title);
		} else {
			mDeleteLl.setVisibility(View.GONE);
			mTitleTv.setText(R.string.approve_create_add);
			// A new control starts with date_type 1 and check 1, so the first format and the
			// required box come up checked.
			addControl.date_type = 1;
			addControl.check = 1;
		}
		// Listeners are attached before the setChecked calls below, so those calls run
		// onCheckedChanged and write the same values back into the bean.
		mRadioNyrsf.setOnCheckedChangeListener(this);
		mRadioNyr.setOnCheckedChangeListener(this);
		mRequireCb.setOnCheckedChangeListener(this);
		// Example: editing a bean with date_type 0 and check 1 sets isNyr and isRequire, so
		// radio_nyr and the checkbox start checked. A date_type other than 0 or 1 leaves both
		// radios unchecked.
		if (addControl.date_type == 1) {
			isNyrsf = true;
		} else if (addControl.date_type == 0) {
			isNyr = true;
		}
		// A check value other than 0 or 1 leaves isRequire false, so the box starts unchecked.
		if (addControl.check == 1) {
			isRequire = true;
		} else if (addControl.check == 0) {
			isRequire = false;
		}
		mRequireCb.setChecked(isRequire);
		mRadioNyrsf.setChecked(isNyrsf);
		mRadioNyr.setChecked(isNyr);
	}

	private void initBiz() {
		mAddControlBiz = new OAAddApproveControlBiz(new OnAddApproveListener() {

			@Override
			public void onCreateOk(String id) {
				ToastUtil.show(OAApproveCreateDateActivity.this, "添加成功");
				intent = new Intent();
				// Stores the id returned for the new control so the caller receives it on the
				// bean.
				addControl.id = id;
				intent.putExtra("extra:date", addControl);
				OAApproveCreateDateActivity.this.setResult(3, intent);
				finish();
			}

			@Override
			public void onCreateFail(String error, int errorCode) {
				ToastUtil.show(OAApproveCreateDateActivity.this, error);
			}
		});

		mModifyControlBiz = new OAModifyApproveControlBiz(new OnModifyApproveListener() {

			@Override
			public void onModifyOk() {
				ToastUtil.show(OAApproveCreateDateActivity.this, "修改成功");
				intent = new Intent();
				intent.putExtra("extra:date", addControl);
				OAApproveCreateDateActivity.this.setResult(3, intent);
				finish();
			}

			@Override
			public void onModifyFail(String error, int errorCode) {
				ToastUtil.show(OAApproveCreateDateActivity.this, error);
			}
		});

		mDeleteControlBiz = new OADeleteApproveControlBiz(new OnDeleteApproveListener() {

			@Override
			public void onDeleteOk() {
				ToastUtil.show(OAApproveCreateDateActivity.this, "删除成功");
				intent = new Intent();
				intent.putExtra("extra:date", addControl);
				OAApproveCreateDateActivity.this.setResult(3, intent);
				finish();
			}

			@Override
			public void onDeleteFail(String error, int errorCode) {
				// Clears the flag set before the request, so after a failed delete the bean no
				// longer reads as deleted.
				addControl.isDelete = false;
				ToastUtil.show(OAApproveCreateDateActivity.this, error);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv:
			finish();
			break;
		case R.id.right_tv:
			if (!isEdit) {
				// When editing, the bean keeps the type it came with.
				addControl.type = mControlId;
			}
			// Only an exactly empty string is rejected; text made of spaces is accepted.
			if (mTitleEdt.getText().toString().equals("")) {
				ToastUtil.show(OAApproveCreateDateActivity.this, "请输入控件名称");
			} else {
				addControl.title = mTitleEdt.getText().toString();
				// Rereads the widgets at save time: check always becomes 0 or 1 here, while
				// date_type changes only if one of the radios is checked.
				if (mRequireCb.isChecked()) {
					addControl.check = 1;
				} else {
					addControl.check = 0;
				}
				if (mRadioNyrsf.isChecked()) {
					addControl.date_type = 1;
				} else if (mRadioNyr.isChecked()) {
					addControl.date_type = 0;
				}

				if (isEdit) {
					// Edit sends the existing id with the updated bean; add sends the bean alone
					// and gets the new id back in onCreateOk.
					mModifyControlBiz.request(addControl.id, addControl);
				} else {
					mAddControlBiz.request(addControl);
				}
			}
			break;
		case R.id.date_delete_control_ll:
			mNoticeTitleTv.setText("是否确认删除该控件？");
			mDeleteView.showView(v);
			break;
		case R.id.cancel:
			mDeleteView.dismissView();
			break;
		case R.id.sure:
			intent = new Intent();
			// Flagged before the request so the bean returned by onDeleteOk tells the caller the
			// control was removed.
			addControl.isDelete = true;
			mDeleteControlBiz.request(addControl.id);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the bean in step with the widgets as they change. An unchecking radio writes
		// nothing, because the newly checked one sets date_type.
		switch (buttonView.getId()) {
		case R.id.radio_nyrsf:
			if (isChecked) {
				addControl.date_type = 1;
			}
			break;
		case R.id.radio_nyr:
			if (isChecked) {
				addControl.date_type = 0;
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

	private void initDeleteView() {
		// Inflated once per screen; cancel and sure are wired to this activity, which is why their
		// ids appear in onClick.
		View view = LayoutInflater.from(this).inflate(R.layout.item_delete_notice, null);
		mDeleteView = new PopupView(this, view);
		mNoticeTitleTv = (TextView) view.findViewById(R.id.notice_title);
		mNoticeCancelTv = (TextView) view.findViewById(R.id.cancel);
		mNoticeSureTv = (TextView) view.findViewById(R.id.sure);
		mNoticeCancelTv.setOnClickListener(this);
		mNoticeSureTv.setOnClickListener(this);
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so it still goes on to normal
				// handling after the popup closes.
				mDeleteView.dismissView();
				return false;
			}
		});
	}
}
