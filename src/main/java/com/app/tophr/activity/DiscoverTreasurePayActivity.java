/*
 * Hosts DiscoverTreasurePayFragment and fills it from the intent: a decimal amount, a share count,
 * a body, a PoiItem place and a fixed subject. It reuses a fragment the system restored, or
 * creates and adds a new one. A successful payment closes the screen; a failed one leaves it open.
 */
package com.app.tophr.activity;

import android.os.Bundle;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.fragment.DiscoverTreasurePayFragment;

import java.math.BigDecimal;

/**
 * Pay for a treasure drop: the amount ("extra:amount"), the number of shares ("extra:number"),
 * the message ("extra:body") and the place ("extra:poi_item") go to the treasure payment panel;
 * closes once the treasure is sent.
 */
public class DiscoverTreasurePayActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        // Reuses the favourite-goods layout, which provides the content_layout container used
        // below.
        setContentView(R.layout.favorite_goods_activity);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up before a new one is made.
        DiscoverTreasurePayFragment fragment = (DiscoverTreasurePayFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_layout);
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new DiscoverTreasurePayFragment();
        }
        // "extra:amount" must be a decimal string such as "12.50"; new BigDecimal throws on a
        // missing or non-numeric value.
        fragment.setPayment(new BigDecimal(getIntent().getStringExtra("extra:amount")));
        fragment.setmPaynum(getIntent().getStringExtra("extra:number"));
        fragment.setSubject("寻宝");
        fragment.setBody(getIntent().getStringExtra("extra:body"));
        fragment.setmTreasurepoiItem((PoiItem) getIntent().getParcelableExtra("extra:poi_item"));
        // The setters and the listener are applied to a restored fragment too, since a restored
        // instance would not carry them over from the old activity.
        fragment.setOnPayResultListener(new DiscoverTreasurePayFragment.OnPayResultListener() {
            @Override
            public void onPayResultOk() {
                finish();
            }

            @Override
            public void onPayResultFail(String message) {
            }
        });
        // Only a new fragment is added; adding a restored one again would put two panels in the
        // container.
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragment).commit();
        }
    }
}
