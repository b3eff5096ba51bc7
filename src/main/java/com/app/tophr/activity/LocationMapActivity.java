package com.app.tophr.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;

/**
 * The place picker: the user names the city and the place, the device gives its last known
 * position, and with "isEditRule" they go back as the PoiItem "poiItem".
 */
public class LocationMapActivity extends BaseActivity implements View.OnClickListener {
    private EditText mCityEt;
    private EditText mNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.location_map_activity);
    }

    @Override
    protected void findView() {
        mCityEt = (EditText) findViewById(R.id.city_et);
        mNameEt = (EditText) findViewById(R.id.name_et);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        String name = mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入位置");
            return;
        }
        if (getIntent().getBooleanExtra("isEditRule", false)) {
            Location location = null;
            try {
                location = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                // No location permission: the place goes back without coordinates.
            }
            PoiItem poiItem = new PoiItem(name, new LatLonPoint(location == null ? 0d : location.getLatitude(),
                    location == null ? 0d : location.getLongitude()), name, name);
            poiItem.setCityName(mCityEt.getText().toString().trim());
            setResult(RESULT_OK, new Intent().putExtra("poiItem", poiItem));
        }
        finish();
    }
}
