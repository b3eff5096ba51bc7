/*
 * Lists the user's saved delivery addresses and lets them add, edit, delete or set a default one.
 * initialize sets up the list adapter and three request helpers. The list request fills
 * mAddressList and switches the empty view, and a successful delete or set-default runs that
 * request again. Adding and editing open other screens under request code 132, and a RESULT_OK
 * answer also reloads the list. bChangeData records any change so that leaving reports RESULT_OK,
 * while bLoadFinish holds back the add button until a list response has arrived.
 */
package com.app.tophr.city.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.city.adapter.CityManageGoodsAddressAdapter;
import com.app.tophr.city.bean.CityAddressListBean;
import com.app.tophr.city.biz.CityDeleAddressBiz;
import com.app.tophr.city.biz.CitySetDefaultAddressBiz;
import com.app.tophr.city.biz.GetCityAddressListBiz;
import com.app.tophr.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class CityManageGoodsAddressActivity extends BaseFragmentActivity implements View.OnClickListener {
	private RelativeLayout mNoneDataRela;
	/**
	 * Backing list for the adapter; its size is passed to the add screen as extra:address_amount.
	 */
	private List<CityAddressListBean> mAddressList = new ArrayList<CityAddressListBean>();
	
	private CityManageGoodsAddressAdapter mAdapter;
	private GetCityAddressListBiz mBiz;
	private CityDeleAddressBiz mCityDeleAddressBiz;
	private Dialog mCustomDialog;
	/**
	 * The shared dialog's listener is created only once, so it reads the id to delete from this
	 * field, which is reset on every deleAddress call.
	 */
	private String currentAddressId;
	/**
	 * Set by any successful add, edit, delete or default change; backEvent turns it into
	 * RESULT_OK.
	 */
	private boolean bChangeData;
	private CitySetDefaultAddressBiz mCitySetDefaultAddressBiz;
	//是否加载完成
	private boolean bLoadFinish;
	private ListView mListview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.city_manage_goods_address_activity);
	}
	
	@Override
	protected void findView() {
		TextView addTv = (TextView) findViewById(R.id.add_tv);
		mNoneDataRela = (RelativeLayout) findViewById(R.id.none_data);
		mListview = (ListView) findViewById(R.id.manage_goods_address_listView);
		addTv.setOnClickListener(this);
	}
	
	@Override
	protected void initialize() {

		// On the first initialize the adapter is null and gets created; the else branch only
		// refreshes an existing one.
		if(mAdapter == null){
			mAdapter = new CityManageGoodsAddressAdapter(this);
			mListview.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
		
		mBiz = new GetCityAddressListBiz(new GetCityAddressListBiz.OnGetAddressListener() {
			@Override
			public void onSuccess(List<CityAddressListBean> list) {
				bLoadFinish = true;
				// A null or empty result clears the list and shows the empty view instead of rows.
				if (!CollectionUtil.isEmpty(list) && list.size() > 0) {
					mAddressList.clear();
					mAddressList.addAll(list);
					mNoneDataRela.setVisibility(View.GONE);
					mAdapter.setDataSource(mAddressList);
				} else {
					mAddressList.clear();
					mAdapter.setDataSource(null);
					mNoneDataRela.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onFail(String resultMsg, int state) {
				bLoadFinish = true;
				ToastUtil.show(CityManageGoodsAddressActivity.this, resultMsg);
			}
		});
		mBiz.request();
		
		mCityDeleAddressBiz = new CityDeleAddressBiz(new CityDeleAddressBiz.OnDeleAddressListener() {
			
			@Override
			public void onSuccess() {
				bChangeData = true;
				ToastUtil.show(CityManageGoodsAddressActivity.this, "删除地址成功");
				// Cleared before the reload so the add button waits for the fresh list.
				bLoadFinish = false;
				mBiz.request();
				sendBroadcast(52);
			}
			
			@Override
			public void onFail(String resultMsg, int state) {
				ToastUtil.show(CityManageGoodsAddressActivity.this, resultMsg);
			}
		});
		
		mCitySetDefaultAddressBiz = new CitySetDefaultAddressBiz(new CitySetDefaultAddressBiz.OnSetDefaultAddressListener() {
			
			@Override
			public void onSuccess() {
				bLoadFinish = false;
				bChangeData = true;
				ToastUtil.show(CityManageGoodsAddressActivity.this, "设置默认地址成功");
				mBiz.request();
			}
			
			@Override
			public void onFail(String resultMsg, int state) {
				ToastUtil.show(CityManageGoodsAddressActivity.this, resultMsg);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		backEvent();
		// backEvent runs first so the result is set before the base class finishes the activity.
		super.onBackPressed();
	}
	
	private void backEvent() {
		if (bChangeData) {
			setResult(RESULT_OK);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				backEvent();
				finish();
				break;
			case R.id.add_tv:
				// Before any list response the address count passed on would be stale, so the add
				// screen is refused.
				if (bLoadFinish) {
					Intent intent = new Intent();
					intent.setClass(this, CityAddNewAddressActivity.class);
					intent.putExtra("extra:address_amount", mAddressList.size());
					startActivityForResult(intent, 132);
				} else {
					ToastUtil.show(this, "数据加载中,请稍候");
				}
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 132:
					bChangeData = true;
					bLoadFinish = false;
					mBiz.request();
					break;
			}
		}
	}
	
	//删除地址
	public void deleAddress(String addressId) {
		currentAddressId = addressId;
		if (mCustomDialog == null) {
			mCustomDialog = new CustomDialog.Builder(this).setTitle("删除").setMessage("是否确认删除?")
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mCityDeleAddressBiz.request(currentAddressId);
							dialog.dismiss();
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
		}
		mCustomDialog.show();
	}
	
	//编辑地址
	public void editAddress(CityAddressListBean addressInfo) {
		Intent intent = new Intent();
		intent.setClass(this, CityEditAddressActivity.class);
		intent.putExtra("extra:edit_address_info", addressInfo);
		// Uses the same request code as adding, and the edit screen returns RESULT_OK after both
		// saving and deleting, so either one reloads this list.
		startActivityForResult(intent, 132);
	}
	
	//设置默认地址
	public void setDefaultAddress(String addressId) {
		mCitySetDefaultAddressBiz.request(addressId);
	}
}
