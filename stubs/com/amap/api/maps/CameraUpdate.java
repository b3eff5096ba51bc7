/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), a native map renderer: a plain replacement
 * with only the members that the app calls. It draws no map; it keeps the camera position.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A camera move. */
public class CameraUpdate {
    final CameraPosition mPosition;

    CameraUpdate(CameraPosition position) {
        mPosition = position;
    }
}
