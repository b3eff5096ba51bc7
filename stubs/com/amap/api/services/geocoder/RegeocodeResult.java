/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server: a
 * plain replacement with only the members that the app calls, answering from the places that a run
 * or test gives PoiSearch.sPlaces.
 */
package com.amap.api.services.geocoder;

/** The answer to a RegeocodeQuery. */
public class RegeocodeResult {
    private final RegeocodeAddress mAddress;

    RegeocodeResult(RegeocodeAddress address) {
        mAddress = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return mAddress;
    }
}
