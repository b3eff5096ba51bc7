/*
 * Collects the fields of a new delivery address and submits them through CityAddNewsAddressBiz.
 * The region comes back from CitySelectActivity under request 0x82 and replaces mCitySelectData.
 * The street comes from a second CitySelectActivity launch under 0x83, keyed by the district id of
 * that region. On confirm, judge validates the form and copies its values into mCitySelectData,
 * which becomes the request payload. isSend blocks repeat submissions until a callback arrives. On
 * success the screen clears the static district id, sends broadcast 52, returns RESULT_OK and
 * finishes.
 */
package com.app.tophr.city.activity;

import android.app.AlertDialog;
import android.content.Context;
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
import com.app.tophr.city.biz.CityAddNewsAddressBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 新增地址
 */
public class CityAddNewAddressActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Bean returned by the region picker, later filled with the form values by judge and sent as
     * the request; stays null until a region result arrives.
     */
    private CityAddressListBean mCitySelectData;
    private EditText mConsigneeEt;
    private EditText mPhoneEt;
    private TextView mLocationTv;
    private TextView mStreetTv;
    private EditText mStreetDetailTv;
    private TextView mLabelTv;
    private CheckBox mDefaultCb;
    /**
     * Label picked in the dialog; null until a choice is made, and copied into the bean by judge.
     */
    private String mSelectedLabel;
    private List<String> mLabel = new ArrayList<>();
    /**
     * Address count supplied by the caller; zero means this is the first address, so the default
     * checkbox starts checked.
     */
    private int mAddressAmount;
    /**
     * Mirrors the checkbox through its change listener; judge turns it into the is_default value.
     */
    private boolean bChecked;
    /**
     * Static, so the value outlives this instance until it is cleared on success or in onDestroy;
     * the street picker can only open once it is set.
     */
    private static String mDistrictId;
    private CityAddNewsAddressBiz mBiz;
    /**
     * Submission guard: set when a request is issued and cleared in both onSuccess and onFail.
     */
    private boolean isSend = false;

    @Override
    protected void onCreate(Bundle bundle, String params) {
        setContentView(R.layout.city_add_new_address_activity);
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
        findViewById(R.id.sure_rela).setOnClickListener(this);
        mDefaultCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                bChecked = isChecked;
            }
        });
        mLabelTv.setOnClickListener(this);
        mLocationTv.setOnClickListener(this);
        mStreetTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Example: an extra of 0 checks the default box; an extra of 3 leaves it unchecked.
        mAddressAmount = getIntent().getIntExtra("extra:address_amount", 0);
        if (mAddressAmount > 0) {
            mDefaultCb.setChecked(false);
        } else {
            mDefaultCb.setChecked(true);
        }
        // Dialog positions index straight into this list, so the order here is the order shown.
        mLabel.add("无");
        mLabel.add("家");
        mLabel.add("公司");
        mLabel.add("学校");
        mBiz = new CityAddNewsAddressBiz(new CityAddNewsAddressBiz.OnAddNewAddressListener() {
            @Override
            public void onSuccess(String data) {
                // Cleared before the data check, so an empty response re-enables submitting but
                // keeps the screen open.
                isSend = false;
                if (!TextUtils.isEmpty(data)) {
                    mDistrictId = null;
                    ToastUtil.show(CityAddNewAddressActivity.this, "新增成功");
                    sendBroadcast(52);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CityAddNewAddressActivity.this, msg);
                isSend = false;
            }
        });
    }

    /**
     * Builds a fresh dialog and adapter over mLabel on each call; picking a row stores the label,
     * shows it and dismisses the dialog.
     */
    public void showLabelDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select_label_layout, null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.setView(view);
        mAlertDialog.show();
        ListView mLabelListView = (ListView) view.findViewById(R.id.label_listView);
        CityLabelAdapter mAdapter = new CityLabelAdapter(this);
        mLabelListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mLabel);
        mLabelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position maps directly to mLabel; for example, position 2 selects the third
                // entry.
                mSelectedLabel = mLabel.get(position);
                mLabelTv.setText(mSelectedLabel);
                mAlertDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_rela:
                // judge runs first, so a failed validation leaves isSend false and the button
                // usable.
                if (judge() && !isSend) {
                    isSend = true;
                    mBiz.request(mCitySelectData);
                }
                break;
            case R.id.street_tv:
                // The street list depends on the district chosen in the region picker, so streets
                // cannot be picked before a region.
                if (mDistrictId == null) {
                    ToastUtil.show(CityAddNewAddressActivity.this, "请先选择地区");
                    return;
                }
                Intent mIntent = new Intent();
                mIntent.setClass(CityAddNewAddressActivity.this, CitySelectActivity.class);
                // Passing the district id makes the picker offer streets inside it; the region
                // launch below passes an empty id instead.
                mIntent.putExtra("extra:get_city_select_area_id", mDistrictId);
                startActivityForResult(mIntent, 0x83);
                break;
            case R.id.label_tv:
                showLabelDialog(CityAddNewAddressActivity.this);
                break;
            case R.id.location_tv:
                Intent intent = new Intent();
                intent.setClass(CityAddNewAddressActivity.this, CitySelectActivity.class);
                intent.putExtra("extra:get_city_select_area_id", "");
                startActivityForResult(intent, 0x82);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static so a later instance does not start with a stale district.
        mDistrictId = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, keeping the previous selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x83:
                    // A street result only overwrites the street fields of the existing bean and
                    // keeps its region fields.
                    CityAddressListBean mStreetData = (CityAddressListBean) data.getParcelableExtra("extra:get_city_select_area_data");
                    mStreetTv.setText(mStreetData.street_name);
                    mCitySelectData.street_id = mStreetData.street_id;
                    mCitySelectData.street_name = mStreetData.street_name;
                    break;
                case 0x82:
                    // A region result replaces the whole bean, discarding any earlier street or
                    // form values held in it.
                    mCitySelectData = (CityAddressListBean) data.getParcelableExtra("extra:get_city_select_area_data");
                    String location;
                    // When city_name is null the city part is left out; with area "A" and district
                    // "D" the text is "AD", otherwise "A", city and "D" joined.
                    if (mCitySelectData.city_name == null) {
                        location = mCitySelectData.area_name + mCitySelectData.district_name;
                    } else {
                        location = mCitySelectData.area_name + mCitySelectData.city_name + mCitySelectData.district_name;
                    }
                    mLocationTv.setText(location);
                    // A new region invalidates the earlier street and detail text, so both are
                    // cleared on screen and in the bean.
                    mStreetTv.setText("");
                    mDistrictId = mCitySelectData.district_id;
                    mStreetDetailTv.setText("");
                    mCitySelectData.street_id = null;
                    mCitySelectData.street_name = null;
                    break;
            }
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one with a toast; the street text is
     * not checked, so the street is optional. On success it writes the values into mCitySelectData
     * before returning true.
     */
    private boolean judge() {
        String consignee = mConsigneeEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        String location = mLocationTv.getText().toString().trim();
        String street = mStreetTv.getText().toString().trim();
        String streetDetail = mStreetDetailTv.getText().toString().trim();
        String label = mLabelTv.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)) {
            ToastUtil.show(CityAddNewAddressActivity.this, "请添加收货人姓名");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(CityAddNewAddressActivity.this, "请填写电话号码");
            return false;
        }
        if (TextUtils.isEmpty(location)) {
            ToastUtil.show(CityAddNewAddressActivity.this, "请选择所在区域");
            return false;
        }
        if (TextUtils.isEmpty(streetDetail)) {
            ToastUtil.show(CityAddNewAddressActivity.this, "请填写地址详细信息");
            return false;
        }
        if (TextUtils.isEmpty(label)) {
            ToastUtil.show(CityAddNewAddressActivity.this, "请选择标签类型");
            return false;
        }
        // The checkbox state becomes "1" or "0" for the request.
        String is_default = bChecked ? "1" : "0";
        if (mCitySelectData != null) {
            mCitySelectData.label = mSelectedLabel;
            mCitySelectData.area_info = streetDetail;
            mCitySelectData.is_default = is_default;
            // The full address is location plus street plus detail; with location "AD", street "S"
            // and detail "5" it is "ADS5", or "AD5" with no street.
            if (TextUtils.isEmpty(mCitySelectData.street_name)) {
                mCitySelectData.address = location + streetDetail;
            } else {
                mCitySelectData.address = location + mCitySelectData.street_name + streetDetail;
            }
            mCitySelectData.name = consignee;
            mCitySelectData.phone = phone;
        }
        return true;
    }
}
