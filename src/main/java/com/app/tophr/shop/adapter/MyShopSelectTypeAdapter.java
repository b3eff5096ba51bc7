package com.app.tophr.shop.adapter;

import android.content.Context;

/**
 * The icon and text rows of a shop popup menu: the same rows as MyCompanySelectTypeAdapter.
 */
public class MyShopSelectTypeAdapter extends MyCompanySelectTypeAdapter {

    public MyShopSelectTypeAdapter(Context context) {
        super(context);
    }
}
