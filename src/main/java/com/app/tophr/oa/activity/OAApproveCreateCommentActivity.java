/*
 * Lets the user add, rename or delete an annotation control of an approval form, which holds a
 * single description text. initialize reads the extras, picks add or edit mode, and builds the
 * three request objects and the delete confirmation popup. The title-bar buttons and the popup
 * buttons all route to onClick, which checks the text and fires the add, modify or delete request.
 * Each success callback returns the shared addControl bean to the caller under "extra:comment"
 * with result code 5 and closes the screen; a failure only shows the error message.
 */
package com.app.tophr.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 *批注
 * 
 */
public class OAApproveCreateCommentActivity extends BaseActivity implements OnClickListener {
	/**
	 * Result intent created in a success callback; it carries the bean handed to setResult.
	 */
	private Intent intent;
	private EditText mTitleEdt;
	private LinearLayout mDeleteLl;
	private TextView mTitleTv, mNoticeTitleTv, mNoticeCancelTv, mNoticeSureTv;
	/**
	 * Bean being created or edited. In edit mode it is replaced by the one passed in, and every
	 * request and result uses whatever this field holds at that moment.
	 */
	private OAAddControlBean addControl;
	private OAModifyApproveControlBiz mModifyControlBiz;
	private OAAddApproveControlBiz mAddControlBiz;
	private OADeleteApproveControlBiz mDeleteControlBiz;

	/**
	 * Control type read from "extra:id"; it is copied into the bean only when adding.
	 */
	private int mControlId;
	private boolean isEdit;
	private PopupView mDeleteView;

	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.oa_approve_create_comment_activity);
		TitleBuilder builder = new TitleBuilder(OAApproveCreateCommentActivity.this);
		// Both title-bar texts are wired to this activity, so their clicks arrive in onClick as
		// left_tv and right_tv.
		builder.setLeftText(R.string.back).setRightText(R.string.sure)
				.setLeftOnClickListener(OAApproveCreateCommentActivity.this)
				.setRightOnClickListener(OAApproveCreateCommentActivity.this).build();
	}

	@Override
	protected void findView() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleEdt = (EditText) findViewById(R.id.input_comment_edt);
		mDeleteLl = (LinearLayout) findViewById(R.id.comment_delete_control_ll);
		mDeleteLl.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// Needs findView to have run first, since it sets visibility and text on mDeleteLl and
		// mTitleTv.
		Intent intent = getIntent();
		addControl = new OAAddControlBean();
		mControlId = intent.getIntExtra("extra:id", 0);
		isEdit = intent.getBooleanExtra("extra:is_edit", false);
		// The listeners built here read the addControl field when they fire, so replacing the bean
		// below in edit mode still makes them report the edited bean.
		initBiz();
		initDeleteView();
		if (isEdit) {
			// Edit mode takes the existing control, whose id is later sent with modify and delete;
			// the delete row is shown only in this mode.
			addControl = (OAAddControlBean) intent.getParcelableExtra("extra:approve_create");
			mDeleteLl.setVisibility(View.VISIBLE);
			mTitleTv.setText(R.string.approve_create_edit_control);
			mTitleEdt.setText(addControl.description);
		} else {
			mDeleteLl.setVisibility(View.GONE);
			mTitleTv.setText(R.string.approve_create_add);
		}

	}

	// 初始化Biz
	private void initBiz() {
		mAddControlBiz = new OAAddApproveControlBiz(new OnAddApproveListener() {

			@Override
			public void onCreateOk(String id) {
				ToastUtil.show(OAApproveCreateCommentActivity.this, "添加成功");
				intent = new Intent();
				// Stores the id returned for the new control so the caller receives it on the
				// bean.
				addControl.id = id;
				intent.putExtra("extra:comment", addControl);
				OAApproveCreateCommentActivity.this.setResult(5, intent);
				finish();
			}

			@Override
			public void onCreateFail(String error, int errorCode) {
				ToastUtil.show(OAApproveCreateCommentActivity.this, error);
			}
		});

		mModifyControlBiz = new OAModifyApproveControlBiz(new OnModifyApproveListener() {

			@Override
			public void onModifyOk() {
				ToastUtil.show(OAApproveCreateCommentActivity.this, "修改成功");
				intent = new Intent();
				intent.putExtra("extra:comment", addControl);
				OAApproveCreateCommentActivity.this.setResult(5, intent);
				finish();
			}

			@Override
			public void onModifyFail(String error, int errorCode) {
				ToastUtil.show(OAApproveCreateCommentActivity.this, error);
			}
		});

		mDeleteControlBiz = new OADeleteApproveControlBiz(new OnDeleteApproveListener() {

			@Override
			public void onDeleteOk() {
				ToastUtil.show(OAApproveCreateCommentActivity.this, "删除成功");
				intent = new Intent();
				intent.putExtra("extra:comment", addControl);
				OAApproveCreateCommentActivity.this.setResult(5, intent);
				finish();
			}

			@Override
			public void onDeleteFail(String error, int errorCode) {
				// Clears the flag set before the request, so after a failed delete the bean no
				// longer reads as deleted.
				addControl.isDelete = false;
				ToastUtil.show(OAApproveCreateCommentActivity.this, error);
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
			// Only an exactly empty string is rejected; text made of spaces is accepted and sent.
			if (mTitleEdt.getText().toString().equals("")) {
				ToastUtil.show(OAApproveCreateCommentActivity.this, "请输入控件名称");
			} else {
				addControl.description = mTitleEdt.getText().toString();
				if (isEdit) {
					// Edit sends the existing id with the updated bean; add sends the bean alone
					// and gets the new id back in onCreateOk.
					mModifyControlBiz.request(addControl.id, addControl);
				} else {
					mAddControlBiz.request(addControl);
				}
			}
			break;
		case R.id.comment_delete_control_ll:
			mNoticeTitleTv.setText("是否确认删除该控件？");
			// Shows the confirmation popup anchored on the tapped delete row; its cancel and sure
			// buttons also land in this onClick.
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
