/*
 * Lets the user tick members in a permission list passed in through the extra:list extra and
 * confirm their removal. On confirm, the ticked member ids are used to build mRemainDatas. Then
 * either a warehouse permission call or a group delete call is made, chosen by extra:from_where
 * and extra:warehouse_id. Both success callbacks swap in the remaining list and return it with
 * RESULT_OK, while the back button returns the current list.
 */
package com.app.tophr.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.oa.adapter.OAPermissionListAdapter;
import com.app.tophr.oa.bean.OAPermissionUserListBean;
import com.app.tophr.oa.biz.OAPermissionDeleteBiz;
import com.app.tophr.oa.biz.OAWareHousePermissionSetBiz;
import com.app.tophr.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 删除权限的人
 */
public class OAPermissionListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,OAPermissionDeleteBiz.OnCallbackListener {

	private ListView mListView;

	private OAPermissionListAdapter mAdapter;

	private ArrayList<OAPermissionUserListBean> mDatas;

	/**
	 * A copy of mDatas without the selected members, built on confirm and made current only once a
	 * delete call succeeds.
	 */
	private ArrayList<OAPermissionUserListBean> mRemainDatas;

	private OAPermissionDeleteBiz mDeleteBiz;

	private String mGroupId;

	private String mWareHouseID;
	private String mFromType;
	private OAWareHousePermissionSetBiz mOaWareHousePermissionSetBiz;//去除已读权限
	private boolean isdeleteread = false;//标记是否删除已读权限(false表示没有删除已读权限,true表示删除已读权限):

	@Override
	protected void onCreate(Bundle savedInstanceState, String extra) {
		setContentView(R.layout.oa_activity_permission_list);
		new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this)
				.setTitleText(R.string.delete_permissions).setRightText(R.string.confirm)
				.setRightOnClickListener(this).build();
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.department_list);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		Bundle bundle = getIntent().getExtras();
		mGroupId = bundle.getString("extra:id");
		mWareHouseID = bundle.getString("extra:warehouse_id");
		mFromType = bundle.getString("extra:from_where");
		isdeleteread = bundle.getBoolean("deleteRead",false);
		mDatas = new ArrayList<OAPermissionUserListBean>();
		ArrayList<OAPermissionUserListBean> list = bundle.getParcelableArrayList("extra:list");
		mDatas.addAll(list);
		mAdapter = new OAPermissionListAdapter(this);
		mListView.setAdapter(mAdapter);
		mAdapter.setDataSource(mDatas);
		mDeleteBiz = new OAPermissionDeleteBiz(this);
		//去除仓库已读权限
		mOaWareHousePermissionSetBiz = new OAWareHousePermissionSetBiz(new OAWareHousePermissionSetBiz.OnCallbackListener() {

					@Override
					public void onSuccess() {
						ToastUtil.show(OAPermissionListActivity.this, "删除成功");
						// Follows the same result path as the activity's own onSuccess, so either
						// delete route hands back the trimmed list.
						mDatas = mRemainDatas;
						Intent intent = getIntent();
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("extra:list", mDatas);
						intent.putExtras(bundle);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}

					@Override
					public void onFailure(String errorMsg, int errorType) {
						ToastUtil.show(OAPermissionListActivity.this, "" + errorMsg);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_tv://确认
			String state = mAdapter.getState();
			// state is the adapter's selection, which is split on commas below; an empty string
			// means nothing is ticked.
			if(TextUtils.isEmpty(state)) {
				ToastUtil.show(OAPermissionListActivity.this, "请选择");
				return;
			}
			String[] array = state.split(",");
			// Catches a state made only of separators: split drops trailing empty strings, so ","
			// yields zero elements.
			if(array.length<1) {
				ToastUtil.show(OAPermissionListActivity.this,"请选择");
				return;
			}
			List<String> list = Arrays.asList(array);
			//获取未选中的成员id
			String deletereadid =mAdapter.getunselect();
			mRemainDatas = new ArrayList<OAPermissionUserListBean>(mDatas);
			// Walks backwards so that removing an element never shifts an index still to be
			// visited; for example, removing index 2 of three entries leaves indexes 0 and 1 where
			// the loop expects them.
			for(int i=mRemainDatas.size()-1;i>=0;i--) {
				if(list.contains(mRemainDatas.get(i).member_id)) {
					mRemainDatas.remove(i);
				}
			}
			/**
			 * 库存管理---删除成员
			 */
			if(!TextUtils.isEmpty(mFromType) && mFromType.equals("1")
					&& !TextUtils.isEmpty(mWareHouseID)) {
				//去除已读权限
				if(isdeleteread){//true表示删除已读权限
					// The warehouse path sends the adapter's unselected-id string rather than
					// state, and the deleteRead extra picks the read-permission variant.
					mOaWareHousePermissionSetBiz.requestRead(deletereadid, mWareHouseID);
				}else{//false表示没有删除已读权限
					mOaWareHousePermissionSetBiz.request(deletereadid,mWareHouseID);
				}
			} else  {
				// Any other source, or a missing warehouse id, sends the selected ids for deletion
				// from the group given by extra:id.
				mDeleteBiz.request(state, mGroupId);
			}
			break;
		case R.id.left_tv://返回并带回当前列表
			// Back returns RESULT_OK with the current mDatas, so the caller receives a list even
			// when nothing was deleted.
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("extra:list", mDatas);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess() {
		ToastUtil.show(this, "删除成功");
		// mRemainDatas becomes the current list only here, after the delete call reports success,
		// so a failed delete leaves mDatas as it was.
		mDatas = mRemainDatas;
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("extra:list", mDatas);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onFailure(String errorMsg, int errorType) {
		ToastUtil.show(this, "" + errorMsg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OAPermissionUserListBean bean = (OAPermissionUserListBean)parent.getItemAtPosition(position);
		String selfId = DaoSharedPreferences.getInstance().getUserId();
		// The user's own row cannot be ticked by tapping; a tap on it shows a message instead of
		// changing the selection.
		if(!TextUtils.isEmpty(selfId) && selfId.equals(bean.member_id)) {
			ToastUtil.show(this, "不能删除自己");
		} else {
			mAdapter.setState(position);
		}
	}
}
