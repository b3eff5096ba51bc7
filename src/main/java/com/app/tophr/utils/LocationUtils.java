/*
 * Holds one shared location state: the chosen or last fixed city, coordinates and address, plus
 * the AMap client used for fixes. activate replaces any earlier client, stores each fix's latitude
 * and longitude and then passes the fix on, so the getters return the newest fix once it arrives.
 * City and address change only through their setters, never from a fix. getDistance and
 * resetMapLocation are separate helpers that read and write none of this state.
 */
package com.app.tophr.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

/** The place the user chose (city, point, address) or was last located at, and one-shot location fixes. */
public class LocationUtils {
    private static LocationUtils sInstance;
    private AMapLocationClient mClient;
    private String mCity;
    private double mLatitude;
    private double mLongitude;
    private String mAddress;

    /**
     * The context is not used; the single instance is made on the first call and shared by every
     * later one.
     */
    public static synchronized LocationUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationUtils();
        }
        return sInstance;
    }

    /**
     * Starts locating in place of the client started before; the position of a fix is kept here,
     * then the listener gets the fix.
     */
    public void activate(Context context, final AMapLocationListener listener) {
        // Stopping and destroying the previous client first keeps it from still delivering fixes
        // to the old listener alongside the new one.
        stopLocation();
        if (mClient != null) {
            mClient.onDestroy();
        }
        // The application context is kept so that the client does not hold on to the calling
        // activity.
        mClient = new AMapLocationClient(context.getApplicationContext());
        mClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null fix still reaches the listener but leaves the stored coordinates as they
                // were.
                if (location != null) {
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                }
                listener.onLocationChanged(location);
            }
        });
        mClient.startLocation();
    }

    public void stopLocation() {
        if (mClient != null) {
            mClient.stopLocation();
        }
    }

    /** Moves the map to the point. */
    public void resetMapLocation(AMap map, LatLng latLng) {
        // Jumps straight to the point at zoom level 17, without animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public double getLatitude() {
        return mLatitude;
    }

    /**
     * The coordinate setters overwrite the values a fix wrote, and the next fix overwrites them in
     * turn.
     */
    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    /** The distance in metres between two points (great circle). */
    public double getDistance(LatLng a, LatLng b) {
        // Haversine formula on a sphere of radius 6371000 m. Example: two points on the equator
        // one degree of longitude apart give h = sin²(0.5°) and a distance of about 111195 m.
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
