/*
 * Hosts CityShopDetailFragment in city_detail_container and holds the StoreInfo read from the
 * intent. getStoreId returns that store's store_id, or null when no store was passed.
 */
package com.app.tophr.city.activity;

import android.os.Bundle;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.city.bean.StoreInfo;
import com.app.tophr.city.fragment.CityShopDetailFragment;

/**
 * 店铺详情: hosts the store page for the StoreInfo in "extra:shop_item".
 */
public class CityShopDetailActivity extends BaseFragmentActivity {
    private StoreInfo mStore;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_detail_activity);
        mStore = getIntent().getParcelableExtra("extra:shop_item");
        // Adding only when there is no saved state avoids a second fragment after recreation,
        // since the fragment manager restores the first one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.city_detail_container, new CityShopDetailFragment()).commit();
        }
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }

    public String getStoreId() {
        return mStore == null ? null : mStore.store_id;
    }
}
