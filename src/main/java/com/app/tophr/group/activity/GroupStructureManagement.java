/*
 * Activity that shows an organisation's parent group (at most one) and its child groups in two
 * non-scrolling lists, and lets a user with the permission extra add a parent or child, open entry
 * management, or leave a parent or release a child. The structure is loaded through
 * GroupStructureBiz, which calls back into onSuccess, and updataview fills both adapters. A
 * confirmed quit or release goes through GroupQuitStructureBiz, and its success reloads the
 * structure. The structure is also reloaded each time the screen resumes after a pause, so changes
 * made in the add or entry screens show up on return.
 */
package com.app.tophr.group.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.group.adapter.GroupStructureAdapter;
import com.app.tophr.group.biz.GroupQuitStructureBiz;
import com.app.tophr.group.biz.GroupQuitStructureBiz.QuitListener;
import com.app.tophr.group.biz.GroupStructureBiz;
import com.app.tophr.group.entity.GroupEntryManagermentBean;
import com.app.tophr.group.entity.GroupEntryManagermentBean.ChildInfoBean;
import com.app.tophr.group.entity.GroupEntryManagermentBean.ParentInfoBean;
import com.app.tophr.utils.CustomDialog;
import com.app.tophr.utils.TitleBuilder;
import com.app.tophr.widget.UnScrollListView;

import java.util.ArrayList;

/**
 * 架构管理
 */
public class GroupStructureManagement extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, GroupStructureBiz.Callback {
	private LinearLayout			mAddTopGroupll;
	private LinearLayout			mAddChildGroupll;
	private LinearLayout			mEntryll;
	private UnScrollListView		mTopGroupListView;
	private UnScrollListView		mChildGroupListView;
	private GroupStructureAdapter	mTopAdapter;
	private GroupStructureAdapter	mChildAdapter;
	private ArrayList<ParentInfoBean>	mTopGroupList;
	private ArrayList<ChildInfoBean>	mChildGroupList;
	//编辑架构的权限
	private boolean			mPermission				= false;
	/**
	 * Set in onPause and cleared in onResume, so the first resume after creation does not reload
	 * the structure, because initialize has already requested it.
	 */
	private boolean			ispause					= false;
	// 架构管理的请求
	private GroupStructureBiz		mGroupStructureBiz;
	private GroupQuitStructureBiz	mQuitStructureBiz;
	private String					mOrgnizeid;
	/**
	 * Holds the most recently loaded structure; its id is sent as the department id in quit and
	 * release requests.
	 */
	private GroupEntryManagermentBean mGroupEntryManagermentBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.activity_group_structure_management);
		new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
		.setTitleText("社团组织架构管理").setLeftOnClickListener(this)
		.build();
	}

	@Override
	protected void findView() {
		mAddTopGroupll = (LinearLayout) findViewById(R.id.add_top_group_ll);
		mAddChildGroupll = (LinearLayout) findViewById(R.id.add_child_group_ll);
		mEntryll = (LinearLayout) findViewById(R.id.entry_group_ll);
		mTopGroupListView = (UnScrollListView) findViewById(R.id.top_group_list);
		mChildGroupListView = (UnScrollListView) findViewById(R.id.child_group_list);
		mAddTopGroupll.setOnClickListener(this);
		mAddChildGroupll.setOnClickListener(this);
		mEntryll.setOnClickListener(this);
		mTopGroupListView.setOnItemClickListener(this);
		mChildGroupListView.setOnItemClickListener(this);
		mTopAdapter = new GroupStructureAdapter(this);
		mChildAdapter = new GroupStructureAdapter(this);
		//type = 1表示上级社团组织，2表示子级社团组织
		mTopAdapter.setType(1);
		mChildAdapter.setType(2);
		mTopGroupListView.setAdapter(mTopAdapter);
		mChildGroupListView.setAdapter(mChildAdapter);
	}

	@Override
	protected void initialize() {
		// Without the permission extra every add, entry and item action only shows a toast.
		mPermission = getIntent().getBooleanExtra("extra:permission", false);
		mOrgnizeid = getIntent().getStringExtra("orgnize_id");
		mGroupStructureBiz = new GroupStructureBiz(this);
		// An empty id skips the first load, so both lists stay empty until a later resume reloads.
		if(!TextUtils.isEmpty(mOrgnizeid)){
			mGroupStructureBiz.request(mOrgnizeid);
		}
		mQuitStructureBiz = new GroupQuitStructureBiz(new QuitListener(){

			@Override
			public void onSuccess() {
				// A successful quit or release reloads the structure, so the removed entry
				// disappears from its list.
				mGroupStructureBiz.request(mOrgnizeid);
			}

			@Override
			public void onFailure(String message, int statusCode) {
				ToastUtil.show(GroupStructureManagement.this, message);
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
		case R.id.add_top_group_ll:
			// The top list holds at most one entry (see updataview), so any data here means a
			// parent already exists and another cannot be added.
			if(mTopAdapter.getDataSource() != null && mTopAdapter.getDataSource().size() > 0){
				ToastUtil.show(this, "已经有上级部门，不能再添加上级部门了");
				return;
			}
			if (mPermission) {
				Intent intent = new Intent(this,
						GroupStructureAddActivity.class);
				// The add screen gets fromtype 2 for a parent group here and fromtype 1 for a
				// child group below.
				intent.putExtra("fromtype", 2);
				intent.putExtra("orgnize_id", mOrgnizeid);
				startActivity(intent);
			} else {
				ToastUtil.show(this, "您的权限不足");
			}
			break;
		case R.id.add_child_group_ll:
			if (mPermission) {
				Intent intent = new Intent(this,
						GroupStructureAddActivity.class);
				intent.putExtra("fromtype", 1);
				intent.putExtra("orgnize_id", mOrgnizeid);
				startActivity(intent);
			} else {
				ToastUtil.show(this, "您的权限不足");
			}
			break;
		case R.id.entry_group_ll:
			if (mPermission) {
				Intent intent = new Intent(this,
						GroupEntryManagermentActivity.class);
				intent.putExtra("orgnize_id", mOrgnizeid);
				startActivity(intent);
			} else {
				ToastUtil.show(this, "您的权限不足");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent == mTopGroupListView){
			ParentInfoBean bean = (ParentInfoBean) mTopAdapter.getItem(position);
			if(mPermission){
				// A top-list item asks to leave the parent group (dialog type 1, request type 2).
				// A child item asks to release that child (dialog type 2, request type 1).
				showTipsDialog(1,mGroupEntryManagermentBean.getId(),bean.getId(),2);
			}else{
				ToastUtil.show(this, "您的权限不足");
			}
		}else if(parent == mChildGroupListView){
			ChildInfoBean bean = (ChildInfoBean) mChildAdapter.getItem(position);
			if(mPermission){
				showTipsDialog(2,mGroupEntryManagermentBean.getId(),bean.getId(),1);
			}else{
				ToastUtil.show(this, "您的权限不足");
			}
		}
			
	}

	private void updataview(GroupEntryManagermentBean groupEntryBean) {
		this.mGroupEntryManagermentBean = groupEntryBean;
		mTopGroupList = new ArrayList<ParentInfoBean>();
		// A parent is listed only when its id is non-empty. This keeps the top list at zero or one
		// entry, which the add-parent check depends on.
		if(!TextUtils.isEmpty(groupEntryBean.getParent_info().getId())){
			mTopGroupList.add(groupEntryBean.getParent_info());
		}
		mChildGroupList = new ArrayList<ChildInfoBean>();
		// New lists are built and handed to the adapters on every load, so data from an earlier
		// load is replaced rather than added to.
		mChildGroupList.addAll(groupEntryBean.getChild_info());
		mTopAdapter.setDataSource(mTopGroupList);
		mChildAdapter.setDataSource(mChildGroupList);
		
	}

	@Override
	public void onSuccess(GroupEntryManagermentBean bean) {
		if(bean != null){
			updataview(bean);
		}
	}

	@Override
	public void onFailure(String message, int statusCode) {
		ToastUtil.show(this, message);
	}
	/**
	 * type only chooses the dialog text: 1 asks about leaving a parent and any other value asks
	 * about releasing a child. The ids and requesttype are passed unchanged to the quit request,
	 * and only when the user confirms.
	 */
	public void showTipsDialog(int type,final String departmentid,final String groupid,final int requesttype){
		String message = "";
		if (type == 1) {
			message = "是否退出此上级社团组织";
		} else {
			message = "是否将此子社团组织解除";
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("提醒");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog is dismissed before the request starts. The list refreshes later,
				// through QuitListener.onSuccess.
				mQuitStructureBiz.request(departmentid,groupid,requesttype);
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The reload runs only after a pause, for example after coming back from
		// GroupStructureAddActivity. It picks up any group added there.
		if (ispause) {
			ispause = false;
			mGroupStructureBiz.request(mOrgnizeid);//请求最新的数据
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		ispause = true;
	}
}
