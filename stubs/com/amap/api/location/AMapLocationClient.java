/*
 * Stand-in for the AMap location SDK (com.amap.api.location), a device service: a plain
 * replacement with only the members that the app calls. It reports no fix by itself.
 */
package com.amap.api.location;

/** A location client: once started it reports the fix that a run or test set (sLocation). */
public class AMapLocationClient {
    public AMapLocationClient(android.content.Context context) {
    }

    public void stopLocation() {
    }

    public void onDestroy() {
    }

    /** The fix that a run or test sets for the device; null reports a failed fix. */
    public static AMapLocation sLocation;
    private AMapLocationListener mListener;

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /** Reports sLocation once, on the main thread. */
    public void startLocation() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AMapLocation location = sLocation;
                if (location == null) {
                    location = new AMapLocation();
                    location.errorCode = 12;
                    location.errorInfo = "no fix";
                }
                if (mListener != null) {
                    mListener.onLocationChanged(location);
                }
            }
        });
    }
}
