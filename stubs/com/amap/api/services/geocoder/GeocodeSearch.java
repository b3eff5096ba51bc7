/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server: a
 * plain replacement with only the members that the app calls, answering from the places that a run
 * or test gives PoiSearch.sPlaces.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

/** Names a point by the nearest of PoiSearch.sPlaces (its snippet, else its title). */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        PoiItem nearest = null;
        double best = Double.MAX_VALUE;
        for (PoiItem item : PoiSearch.sPlaces) {
            double dLat = item.getLatLonPoint().getLatitude() - query.mPoint.getLatitude();
            double dLng = item.getLatLonPoint().getLongitude() - query.mPoint.getLongitude();
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = item;
            }
        }
        final String address = nearest == null ? ""
                : nearest.getSnippet() != null ? nearest.getSnippet() : nearest.getTitle();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), 1000);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
