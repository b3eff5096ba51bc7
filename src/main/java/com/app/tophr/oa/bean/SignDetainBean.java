package com.app.tophr.oa.bean;

/**
 * A place where the group may sign: by Wi-Fi (type "1", mac_name) or by location (type "2", lat/lng within accuracy metres); distance is how far the member stands from it.
 */
public class SignDetainBean {
    private String set_id;
    private String type;
    private String mac_name;
    private double lat;
    private double lng;
    private String accuracy;
    private int distance;
    private String address;

    public String getSet_id() {
        return set_id;
    }

    public String getType() {
        return type;
    }

    public String getMac_name() {
        return mac_name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public int getDistance() {
        return distance;
    }


    public String getAddress() {
        return address;
    }
}
