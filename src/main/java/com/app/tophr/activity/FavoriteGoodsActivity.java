/*
 * Shows the favourite-goods fragment in the content container and adds it only when none is
 * already there.
 */
package com.app.tophr.activity;

import android.os.Bundle;

import com.app.library.activity.BaseFragmentActivity;
import com.app.tophr.R;
import com.app.tophr.fragment.FavoriteGoodsFragment;

/**
 * My favourite goods: hosts their grid.
 */
public class FavoriteGoodsActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.favorite_goods_activity);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        // After recreation the restored fragment is already in the container, so adding
        // unconditionally would stack a second grid.
        if (getSupportFragmentManager().findFragmentById(R.id.content_layout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, new FavoriteGoodsFragment()).commit();
        }
    }
}
