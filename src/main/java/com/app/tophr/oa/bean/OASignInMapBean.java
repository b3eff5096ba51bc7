/*
 * Holds the place and time of one sign-in, readable only through getters, and carries it between
 * screens as a Parcelable in the order time, address, coordinate.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The place of a sign-in: time (Unix seconds), address and coordinate "lng,lat". */
public class OASignInMapBean implements Parcelable {
    /**
     * These fields have no setters; values arrive only by reflective parsing or through the Parcel
     * constructor.
     */
    private String time;
    private String address;
    private String coordinate;

    public OASignInMapBean() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them.
     */
    protected OASignInMapBean(Parcel in) {
        time = in.readString();
        address = in.readString();
        coordinate = in.readString();
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getCoordinate() {
        return coordinate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(address);
        dest.writeString(coordinate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OASignInMapBean> CREATOR = new Creator<OASignInMapBean>() {
        @Override
        public OASignInMapBean createFromParcel(Parcel in) {
            return new OASignInMapBean(in);
        }

        @Override
        public OASignInMapBean[] newArray(int size) {
            return new OASignInMapBean[size];
        }
    };
}
