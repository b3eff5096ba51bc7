/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server: a
 * plain replacement with only the members that the app calls, answering from the places that a run
 * or test gives PoiSearch.sPlaces.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Which point to name. */
public class RegeocodeQuery {
    final LatLonPoint mPoint;

    public RegeocodeQuery(LatLonPoint point, float radius, String type) {
        mPoint = point;
    }
}
