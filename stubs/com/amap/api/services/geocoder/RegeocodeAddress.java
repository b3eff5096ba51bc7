/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server: a
 * plain replacement with only the members that the app calls, answering from the places that a run
 * or test gives PoiSearch.sPlaces.
 */
package com.amap.api.services.geocoder;

/** The address of a point. */
public class RegeocodeAddress {
    private final String mFormatAddress;

    RegeocodeAddress(String formatAddress) {
        mFormatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }
}
