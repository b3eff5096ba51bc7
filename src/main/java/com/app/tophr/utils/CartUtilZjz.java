package com.app.tophr.utils;

import android.content.Context;

import com.app.tophr.app.App;

/**
 * The shopping cart kept on the device (its own SharedPreferences file).
 */
public class CartUtilZjz {
    private static CartUtilZjz sInstance;

    public static synchronized CartUtilZjz getInstance() {
        if (sInstance == null) {
            sInstance = new CartUtilZjz();
        }
        return sInstance;
    }

    /** Empties the cart, as on logout. */
    public void clearCartZjz() {
        App.getInstance().getSharedPreferences("cart_zjz", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
