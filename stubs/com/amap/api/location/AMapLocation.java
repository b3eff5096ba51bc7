/*
 * Stand-in for the AMap location SDK (com.amap.api.location), a device service: a plain
 * replacement with only the members that the app calls. It reports no fix by itself.
 */
package com.amap.api.location;

/** A fix as a run or test gives it. */
public class AMapLocation {
    public int errorCode;
    public double latitude;
    public double longitude;
    public String address;
    public String city;

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String errorInfo;

    public String getErrorInfo() {
        return errorInfo;
    }
}
