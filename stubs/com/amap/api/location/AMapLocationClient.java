/*
 * Stand-in for the AMap location SDK (com.amap.api.location), a device service: a plain
 * replacement with only the members that the app calls. It reports no fix by itself.
 */
package com.amap.api.location;

/** A location client that is stopped and destroyed; nothing starts it. */
public class AMapLocationClient {
    public void stopLocation() {
    }

    public void onDestroy() {
    }
}
