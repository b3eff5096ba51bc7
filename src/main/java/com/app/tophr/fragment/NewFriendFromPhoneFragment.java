/*
 * Shows a list of friend applications fetched by ApplyFriendListBiz and lets the user open or
 * delete entries. On a device that App flags as new, a prompt panel replaces the list. Its confirm
 * button uploads the cached contacts through PhoneToNetBiz, and its decline button skips the
 * upload; either way the list is loaded afterwards. A delete through DeleteApplyFriendBiz, a
 * refresh and broadcast keys 71 and 73 all re-request the whole list. initialize uses the views
 * and adapter created in findView, so findView has to run first.
 */
package com.app.tophr.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.activity.RongApplyFriendPersonDetailActivity;
import com.app.tophr.activity.RongPersonDetailActivity;
import com.app.tophr.adapter.NewFriendsAdapter;
import com.app.tophr.app.App;
import com.app.tophr.bean.ApplyFriend;
import com.app.tophr.bean.Contact;
import com.app.tophr.bean.Dfine;
import com.app.tophr.biz.ApplyFriendListBiz;
import com.app.tophr.biz.DeleteApplyFriendBiz;
import com.app.tophr.biz.PhoneToNetBiz;
import com.app.tophr.biz.PhoneToNetBiz.OnListener;
import com.app.tophr.db.DaoSharedPreferences;
import com.app.tophr.utils.CustomDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendFromPhoneFragment extends BaseFragment implements
		OnItemLongClickListener, OnItemClickListener {

	/**
	 * Shared by the list callbacks and both click handlers: onApplySuccess replaces its data, and
	 * the click handlers read rows back from it by position.
	 */
	private NewFriendsAdapter mAdapter;

	private ApplyFriendListBiz mBiz;

	private DeleteApplyFriendBiz mDeleteBiz;

	private Dialog mCustomDialog;

	private ListView mlistview;

	/**
	 * Passed unchanged to every list request in this class.
	 */
	private String requesttype = "2";

	private PhoneToNetBiz mPhoneBiz;

	/**
	 * Prompt panel asking whether to upload phone contacts. It starts hidden and is shown in place
	 * of the list only on the new-device path.
	 */
	private LinearLayout mDevicesContactsUpll;

	private TextView newdevicestiptv;

	private TextView noupcontactstv;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String data) {
		return inflater.inflate(R.layout.fragment_friend_from_phone, container,
				false);
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void findView() {
		mlistview = (ListView) findViewById(R.id.listview);
		mlistview.setOnItemLongClickListener(this);
		mlistview.setOnItemClickListener(this);
		mDevicesContactsUpll = (LinearLayout) findViewById(R.id.contacts_up_tips_ll);
		mDevicesContactsUpll.setVisibility(View.GONE);
		newdevicestiptv = (TextView) findViewById(R.id.btn_upcontacts_tv);
		noupcontactstv = (TextView) findViewById(R.id.btn_noup_tv);
		mAdapter = new NewFriendsAdapter(getContext());
		mlistview.setAdapter(mAdapter);
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void initialize() {
		mBiz = new ApplyFriendListBiz(new ApplyFriendListBiz.OnApplyListListener() {

			@Override
			public void onApplySuccess(List<ApplyFriend> beans) {

				// Success always restores the list and hides the prompt, whichever path triggered
				// the request.
				mlistview.setVisibility(View.VISIBLE);
				mDevicesContactsUpll.setVisibility(View.GONE);
				mAdapter.setData(beans);
				// With zero applications the list is empty and the separate empty-text view is
				// shown instead.
				if (beans.size() > 0) {
					findViewById(R.id.emptyTxt).setVisibility(View.GONE);
				} else {
					findViewById(R.id.emptyTxt).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onApplyFail(String error, int code) {
				ToastUtil.show(getContext(), error);
			}
		});

		mDeleteBiz = new DeleteApplyFriendBiz(
				new DeleteApplyFriendBiz.OnDeleteListListener() {

					@Override
					public void onDeleteSuccess(String des) {
						// After a delete the whole list is fetched again rather than removing the
						// row locally.
						mBiz.request(requesttype);

					}

					@Override
					public void onDeleteFail(String error, int code) {
						ToastUtil.show(getContext(), error);

					}
				});
		mPhoneBiz = new PhoneToNetBiz(new OnListener() {
			@Override
			public void onApplySuccess() {
				// The uploaded flag is stored only on success.
				DaoSharedPreferences.getInstance().setHasContactToNet("1");
				mBiz.request(requesttype);
			}

			@Override
			public void onApplyFail(String error, int errorCode) {
				ToastUtil.show(getContext(), error);
				// The list is requested even after a failed upload, so the user still gets the
				// list.
				mBiz.request(requesttype);
			}
		});
		// 如果时新设备，就弹出确认到服务器是否上传联系电话
		if (App.getInstance().isnewdevices()) {
			mlistview.setVisibility(View.GONE);
			mDevicesContactsUpll.setVisibility(View.VISIBLE);
			newdevicestiptv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dfine.contacts is a static list filled elsewhere. When it is empty there is
					// nothing to upload, so the list is requested directly.
					if (!CollectionUtil.isEmpty(Dfine.contacts)) {
							upPhone(Dfine.contacts);
					} else {
						mBiz.request(requesttype);
					}
					// Clearing this flag makes later setRefresh calls skip the prompt. initialize
					// checks only isnewdevices, so it would show the prompt again.
					App.isNeedCheckNewDevices = false;
					mlistview.setVisibility(View.VISIBLE);
					mDevicesContactsUpll.setVisibility(View.GONE);
				}
			});
			noupcontactstv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					App.isNeedCheckNewDevices = false;
					mlistview.setVisibility(View.VISIBLE);
					mDevicesContactsUpll.setVisibility(View.GONE);
					mBiz.request(requesttype);
				}
			});
			
		} else {
			mlistview.setVisibility(View.VISIBLE);
			mDevicesContactsUpll.setVisibility(View.GONE);
			mBiz.request(requesttype);
		}

	}

	@SuppressLint("WrongConstant")
	public void setRefresh() {
		// mBiz is null until initialize has run, so an early refresh does nothing.
		if (mBiz != null) {
			// 如果时新设备，就弹出确认到服务器是否上传联系电话
			if (App.getInstance().isnewdevices() && App.isNeedCheckNewDevices) {
				mlistview.setVisibility(View.GONE);
				mDevicesContactsUpll.setVisibility(View.VISIBLE);
				newdevicestiptv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!CollectionUtil.isEmpty(Dfine.contacts)) {
								upPhone(Dfine.contacts);
						} else {
							mBiz.request(requesttype);
						}
						App.isNeedCheckNewDevices = false;
						mlistview.setVisibility(View.VISIBLE);
						mDevicesContactsUpll.setVisibility(View.GONE);
					}
				});
				noupcontactstv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						App.isNeedCheckNewDevices = false;
						mlistview.setVisibility(View.VISIBLE);
						mDevicesContactsUpll.setVisibility(View.GONE);
						mBiz.request(requesttype);
					}
				});
			} else {
				mlistview.setVisibility(View.VISIBLE);
				mDevicesContactsUpll.setVisibility(View.GONE);
				mBiz.request(requesttype);
			}
		}

	}

	/**
	 * Builds one JSON object per contact with keys phone and phone_name; two contacts give a
	 * two-element array. The request is sent only if every put succeeds. On a JSONException, or
	 * for an empty list, nothing is sent and no list reload follows from this method.
	 */
	public void upPhone(List<Contact> contacts) {
		if (!CollectionUtil.isEmpty(contacts)) {
			JSONArray jsonArray = new JSONArray();
			try {
				for (int i = 0; i < contacts.size(); i++) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("phone", contacts.get(i).getPhoneNum());
					jsonObject.put("phone_name", contacts.get(i).getName());
					jsonArray.put(jsonObject);

				}
				mPhoneBiz.request(jsonArray);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		final ApplyFriend item = ((NewFriendsAdapter) mlistview.getAdapter())
				.getItem(arg2);
		// The delete dialog is offered only for status 1 or -1. Other rows get no dialog.
		if (item.apply_status == 1 || item.apply_status == -1) {
			// Rebuilt each time so the delete action targets the item just long-clicked
			mCustomDialog = new CustomDialog.Builder(getContext())
					.setMessage(
							getResources().getString(
									R.string.de_dialog_item_message_delete))
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Deletion is by the application's id, and the visible list is
									// refreshed by onDeleteSuccess.
									mDeleteBiz.request(item.id);
									dialog.dismiss();
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();

			mCustomDialog.show();
		}
		// Returning true consumes the long click, so onItemClick does not also fire for it.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		final ApplyFriend item = ((NewFriendsAdapter) mlistview.getAdapter())
				.getItem(arg2);
		// The current user id decides which member the detail screen is opened for in the type 2
		// branches.
		String myid = DaoSharedPreferences.getInstance().getUserId();
		if (item != null) {
			Intent intent = new Intent();
			// For type 1 the member is always apply_member_id, and only status 1 opens the plain
			// person detail.
			if (item.apply_type == 1) {
				if (item.apply_status == 1) {
					intent.setClass(getContext(), RongPersonDetailActivity.class);

				} else {
					intent.setClass(getContext(), RongApplyFriendPersonDetailActivity.class);
				}
				intent.putExtra("extra:member_id", item.apply_member_id);
			} else if (item.apply_type == 2) {
				// Type 2 with status 0 opens the application detail for member_id with
				// add_new_friend 2.
				if (item.apply_status == 0) {
					intent.setClass(getContext(), RongApplyFriendPersonDetailActivity.class);
					intent.putExtra("extra:member_id", item.member_id);
					intent.putExtra("extra:add_new_friend", 2);
					intent.putExtra("extra:apply_status", item.apply_status);
				}else if(item.apply_status == 2 || item.apply_status == -1){
					intent.setClass(getContext(), RongApplyFriendPersonDetailActivity.class);
					intent.putExtra("extra:apply_status", item.apply_status);
					// If the current user is apply_member_id, friend_id is shown with
					// add_new_friend 2; otherwise apply_member_id is shown with 1.
					if (myid.equals(item.apply_member_id)) {
						intent.putExtra("extra:member_id", item.friend_id);
						intent.putExtra("extra:add_new_friend", 2);
					} else {
						intent.putExtra("extra:member_id", item.apply_member_id);
						intent.putExtra("extra:add_new_friend", 1);
					}
				}else if(item.apply_status == 1){
					intent.setClass(getContext(), RongPersonDetailActivity.class);
					// The same id choice as above, but status 1 opens the plain person detail and
					// passes no add_new_friend.
					if (myid.equals(item.apply_member_id)) {
						intent.putExtra("extra:member_id", item.friend_id);
					} else {
						intent.putExtra("extra:member_id", item.apply_member_id);
					}
				}
			}
			// Every intent started here also carries the application's own id.
			intent.putExtra("extra:message_id", item.id);
			startActivity(intent);
		}

	}

	@Override
	protected void onReceiveBroadcast(int key) {
		// Keys 71 and 73 both reload the list; any other key is ignored.
		switch (key) {
		case 71:
			// 更新新朋友列表
			mBiz.request(requesttype);
			break;
		case 73:
			// 更新新朋友列表
			mBiz.request(requesttype);
			break;
		}
	}
}
