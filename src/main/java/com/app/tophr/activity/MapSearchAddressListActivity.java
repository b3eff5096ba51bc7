/*
 * Builds a location result from a typed name and the device's last GPS fix. The back arrow closes
 * the screen without a result. The confirm text checks that the name is not empty, reads the last
 * GPS location if permission allows it, and returns the name, used as both name and address, with
 * longitude and latitude.
 */
package com.app.tophr.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.tophr.R;
import com.app.tophr.utils.TitleBuilder;

/**
 * The location picker: the user names the place, the device gives its last known position, and
 * both go back as "extra:location_name"/"extra:location_address" and
 * "extra:location_lon"/"extra:location_lat".
 */
public class MapSearchAddressListActivity extends BaseActivity implements View.OnClickListener {
    private EditText mNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.map_search_address_list_activity);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("所在位置").setRightText(R.string.yes).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mNameEt = (EditText) findViewById(R.id.name_et);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the right-hand confirm text have this listener, so every other
        // click goes on as a confirm.
        if (v.getId() == R.id.left_iv) {
            finish();
            return;
        }
        String name = mNameEt.getText().toString().trim();
        // An empty name stops the confirm and sends no result.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入位置");
            return;
        }
        Location location = null;
        try {
            // Only the GPS provider's cached last fix is read, so no new fix is requested and the
            // value can be null if GPS has no recent position.
            location = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            // No location permission: the place goes back without coordinates.
        }
        Intent data = new Intent();
        data.putExtra("extra:location_name", name);
        // The address is filled with the typed name, so both extras carry the same text.
        data.putExtra("extra:location_address", name);
        // With no fix, both coordinates go back as 0.0, for example a denied permission gives lon
        // 0.0 and lat 0.0.
        data.putExtra("extra:location_lon", location == null ? 0d : location.getLongitude());
        data.putExtra("extra:location_lat", location == null ? 0d : location.getLatitude());
        setResult(RESULT_OK, data);
        finish();
    }
}
