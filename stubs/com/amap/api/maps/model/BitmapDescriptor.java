/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), a native map renderer: a plain replacement
 * with only the members that the app calls. It draws no map; it keeps the camera position.
 */
package com.amap.api.maps.model;

import android.view.View;

/** A marker icon: the view it was made from. */
public class BitmapDescriptor {
    private final View mView;

    BitmapDescriptor(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }
}
