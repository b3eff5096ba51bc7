/*
 * Hosts CityCompanyDetailFragment in city_detail_container and keeps the MyShopsBean read from the
 * intent. getStoreId returns that bean's store_id, or null when no bean was passed. The fragment's
 * collect-state callback is accepted and ignored.
 */
package com.app.tophr.city.activity;

import android.os.Bundle;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.city.bean.StoreDetail;
import com.app.tophr.city.fragment.CityCompanyDetailFragment;
import com.app.tophr.shop.bean.MyShopsBean;

/**
 * 公司详情: hosts the company page for the MyShopsBean in "extra:shop_item".
 */
public class CityCompanyDetailActivity extends BaseFragmentActivity implements CityCompanyDetailFragment.OnUpdateCollectStateListener {
    private MyShopsBean mCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.city_detail_activity);
        mCompany = getIntent().getParcelableExtra("extra:shop_item");
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already added. Adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.city_detail_container, new CityCompanyDetailFragment()).commit();
        }
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }

    public String getStoreId() {
        return mCompany == null ? null : mCompany.store_id;
    }

    /** This host shows no collect state of its own. */
    @Override
    public void updateCollectState(StoreDetail storeDetail) {
    }
}
