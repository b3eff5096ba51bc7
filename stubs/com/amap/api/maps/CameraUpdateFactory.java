/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), a native map renderer: a plain replacement
 * with only the members that the app calls. It draws no map; it keeps the camera position.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom, 0, 0));
    }
}
