/*
 * Lets the user edit one saved delivery address, passed in as an intent extra, and then save or
 * delete it. initialize fills the form from that bean and builds two request helpers. Each
 * helper's success callback sends broadcast 52, sets RESULT_OK and finishes. The location and
 * street rows both open CitySelectActivity, which answers through onActivityResult under request
 * codes 130 and 131 and updates the shared mCitySelectData bean. On save, judge checks the form
 * and writes its values back into that same bean, which the edit request then sends.
 */
package com.app.tophr.city.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.city.adapter.CityLabelAdapter;
import com.app.tophr.city.bean.CityAddressListBean;
import com.app.tophr.city.biz.CityDeleAddressBiz;
import com.app.tophr.city.biz.CityEditAddressBiz;
import com.app.tophr.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class CityEditAddressActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private CheckBox mDefaultCb;
	private EditText mConsigneeEt;
	private EditText mPhoneEt;
	private TextView mLabelTv;
	private TextView mLocationTv;
	private TextView mStreetTv;
	private EditText mStreetDetailTv;
	/**
	 * Fixed label choices shown by the label dialog, filled once in initialize; a clicked list
	 * position indexes straight into this list.
	 */
	private List<String> mLabel = new ArrayList<String>();
	/**
	 * Current checkbox state; judge turns it into is_default "1" or "0".
	 */
	private boolean bChecked;
	private String mSelectedLabel;
	private CityAddressListBean mCitySelectData;
	/**
	 * District of the current selection; the street picker is refused while it is null and is
	 * passed this id otherwise.
	 */
	private static String mDistrictId;
	/**
	 * Kept apart from the bean because a location pick replaces mCitySelectData with the picker's
	 * bean; judge writes this id back into the bean before every save.
	 */
	private String mAddressId;
	private CityEditAddressBiz mBiz;
	private CityDeleAddressBiz mCityDeleAddressBiz;
	/**
	 * Whether the address was already the default when opened; set once in initialize and used to
	 * lock the checkbox on.
	 */
	private boolean isDefault;
	private Dialog mCustomDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String title) {
		setContentView(R.layout.city_edit_address_activity);
	}
	
	@Override
	protected void findView() {
		
		mConsigneeEt = (EditText) findViewById(R.id.consignee_et);
		mPhoneEt = (EditText) findViewById(R.id.phone_et);
		mLocationTv = (TextView) findViewById(R.id.location_tv);
		mStreetTv = (TextView) findViewById(R.id.street_tv);
		mStreetDetailTv = (EditText) findViewById(R.id.street_detail_et);
		mLabelTv = (TextView) findViewById(R.id.label_tv);
		mDefaultCb = (CheckBox) findViewById(R.id.default_cb);
		TextView saveTv = (TextView) findViewById(R.id.save_tv);
		saveTv.setOnClickListener(this);
		
		mDefaultCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// a default address cannot be unchecked
				if (isDefault && !isChecked) {
					ToastUtil.show(CityEditAddressActivity.this, "无法取消默认设置");
					// Re-checking fires this listener again with isChecked true, so bChecked ends
					// up true.
					mDefaultCb.setChecked(true);
				} else {
					bChecked = isChecked;
				}
			}
		});
		
		mLabelTv.setOnClickListener(this);
		mLocationTv.setOnClickListener(this);
		mStreetTv.setOnClickListener(this);
		findViewById(R.id.dele_rela).setOnClickListener(this);
	}
	
	@Override
	protected void initialize() {
		mCitySelectData = getIntent().getParcelableExtra("extra:edit_address_info");
		
		if (mCitySelectData != null) {
			mAddressId = mCitySelectData.address_id;
			mConsigneeEt.setText(mCitySelectData.name);
			mPhoneEt.setText(mCitySelectData.phone);
			mLabelTv.setText(mCitySelectData.label);
			// Java string concatenation would print a null city_name as "null", so the middle part
			// is left out when it is absent.
			if (mCitySelectData.city_name != null) {
				mLocationTv.setText(mCitySelectData.area_name + mCitySelectData.city_name + mCitySelectData.district_name);
			} else {
				mLocationTv.setText(mCitySelectData.area_name + mCitySelectData.district_name);
			}
			mStreetTv.setText(mCitySelectData.street_name);
			mDistrictId = mCitySelectData.district_id;
			mStreetDetailTv.setText(mCitySelectData.area_info);
			// Only the exact string "1" counts as default; any other value leaves the box
			// unchecked.
			if (mCitySelectData.is_default.equals("1")) {
				bChecked = true;
			} else {
				bChecked = false;
			}
			isDefault = bChecked;
			mDefaultCb.setChecked(bChecked);
		}
		
		mLabel.add("无");
		mLabel.add("家");
		mLabel.add("公司");
		mLabel.add("学校");
		
		mCityDeleAddressBiz = new CityDeleAddressBiz(new CityDeleAddressBiz.OnDeleAddressListener() {
			
			@Override
			public void onSuccess() {
				ToastUtil.show(CityEditAddressActivity.this, "删除地址成功");
				sendBroadcast(52);
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onFail(String resultMsg, int state) {
				ToastUtil.show(CityEditAddressActivity.this, resultMsg);
			}
		});
		
		mBiz = new CityEditAddressBiz(new CityEditAddressBiz.OnEditAddressListener() {
			
			@Override
			public void onSuccess() {
				ToastUtil.show(CityEditAddressActivity.this, "修改成功");
				sendBroadcast(52);
				setResult(RESULT_OK);
				finish();
			}
			
			@Override
			public void onFail(String resultMsg, int state) {
				ToastUtil.show(CityEditAddressActivity.this, resultMsg);
			}
		});
	}
	

	public void showLabelDialog(Context context) {

        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_select_label_layout, null);



        // A new dialog and adapter are built on every tap on the label row, and the dialog is
        // shown before its list is filled.
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.setView(view);
        mAlertDialog.show();

        ListView lv = (ListView) view.findViewById(R.id.label_listView);
        CityLabelAdapter cityLabelAdapter = new CityLabelAdapter(this);
        lv.setAdapter(cityLabelAdapter);
        cityLabelAdapter.setDataSource(mLabel);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the text view is updated here; judge later reads the label from mLabelTv,
                // so that text is what gets saved.
                mSelectedLabel = mLabel.get(position);
                mLabelTv.setText(mSelectedLabel);
                mAlertDialog.dismiss();
            }
        });

    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.save_tv:
				// judge both validates and copies the form into mCitySelectData, so it must run
				// before the request that sends that bean.
				if (judge()) {
					mBiz.request(mCitySelectData);
				}
				break;
			case R.id.label_tv:
				showLabelDialog(this);
				break;
			case R.id.location_tv:
				Intent intent = new Intent();
				intent.setClass(this, CitySelectActivity.class);
				startActivityForResult(intent, 130);
				break;
			case R.id.street_tv:
				// Streets are chosen within a district, so a district must come first, either from
				// the loaded address or from the location picker.
				if (mDistrictId == null) {
					ToastUtil.show(this, "请先选择地区");
					return ;
				}
				Intent intent2 = new Intent();
				intent2.setClass(this, CitySelectActivity.class);
				intent2.putExtra("extra:get_city_select_area_id", mDistrictId);
				startActivityForResult(intent2, 131);
				break;
			case R.id.dele_rela:
				deleAddress();
				break;
		}
	}
	
	private void deleAddress() {
		// The confirmation dialog is built on the first tap only and reused afterwards.
		if (mCustomDialog == null) {
			mCustomDialog = new CustomDialog.Builder(this).setTitle("删除").setMessage("是否确认删除?")
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mCityDeleAddressBiz.request(mCitySelectData.address_id);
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the form and the bean unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 130:
					// The returned bean replaces the edited one, so its fields now come from the
					// picker; judge later puts mAddressId back as address_id.
					mCitySelectData = data.getParcelableExtra("extra:get_city_select_area_data");
					String location = null;
					//地区
					if (mCitySelectData.city_name != null) {
						location = mCitySelectData.area_name + mCitySelectData.city_name + mCitySelectData.district_name;
					} else {
						location = mCitySelectData.area_name + mCitySelectData.district_name;
					}
					mLocationTv.setText(location);
					// A new district makes the old street and detail text invalid, so both are
					// cleared in the view and the street is also cleared in the bean.
					mStreetTv.setText("");
					mDistrictId = mCitySelectData.district_id;
					mStreetDetailTv.setText("");
					
					mCitySelectData.street_id = null;
					mCitySelectData.street_name = null;
					
					break;
				case 131:
					//街道
					CityAddressListBean cityAddress = data.getParcelableExtra("extra:get_city_select_area_data");
					mStreetTv.setText(cityAddress.street_name);
					mCitySelectData.street_id = cityAddress.street_id;
					mCitySelectData.street_name = cityAddress.street_name;
					break;
			}
		}
	}
	
	/**
	 * Stops at the first empty required field and shows a toast for it, checking in this order:
	 * consignee, phone, area, detail, label. Values are trimmed first, so text made only of spaces
	 * counts as empty.
	 */
	private boolean judge() {
		String consignee = mConsigneeEt.getText().toString().trim();
		String phone = mPhoneEt.getText().toString().trim();
		String area = mLocationTv.getText().toString().trim();
		String street = mStreetTv.getText().toString().trim();
		String streetDetail = mStreetDetailTv.getText().toString().trim();
		String labelType = mLabelTv.getText().toString().trim();
		
		if (TextUtils.isEmpty(consignee)) {
			ToastUtil.show(this, "请添加收货人姓名");
			return false;
		}
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(this, "请填写电话号码");
			return false;
		}
		if (TextUtils.isEmpty(area)) {
			ToastUtil.show(this, "请选择所在区域");
			return false;
		}
		if (TextUtils.isEmpty(streetDetail)) {
			ToastUtil.show(this, "请填写地址详细信息");
			return false;
		}
		if (TextUtils.isEmpty(labelType)) {
			ToastUtil.show(this, "请选择标签类型");
			return false;
		}
		
		String defaultAddress;
		if (bChecked) {
			defaultAddress = "1";
		} else {
			defaultAddress = "0";
		}
		
		// The full address is the area text, then the bean's street name if it has one, then the
		// detail. For example, area "AB", street "C" and detail "D" give "ABCD", while an empty
		// street gives "ABD".
		if (mCitySelectData != null) {
			mCitySelectData.label = labelType;
			mCitySelectData.area_info = streetDetail;
			mCitySelectData.is_default = defaultAddress;
			if (TextUtils.isEmpty(mCitySelectData.street_name)) {
				mCitySelectData.address = area  + streetDetail;
			} else {
				mCitySelectData.address = area + mCitySelectData.street_name + streetDetail;
			}
			mCitySelectData.name = consignee;
			mCitySelectData.phone = phone;
			mCitySelectData.address_id = mAddressId;
		}
		return true;
	}
}
