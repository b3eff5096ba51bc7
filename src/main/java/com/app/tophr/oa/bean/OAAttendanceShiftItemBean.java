/*
 * Holds one shift of an attendance group with getters only and passes it between components as a
 * Parcelable. Four strings are written first and the int type last, and the Parcel constructor
 * reads them in that same order.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One shift (A, B or C) of an attendance group: sign-in and sign-out times "HH:mm". */
public class OAAttendanceShiftItemBean implements Parcelable {
    private String id;
    private String name;
    /**
     * stime and etime stay strings; nothing here parses or checks the time text.
     */
    private String stime;
    private String etime;
    private int type;

    public OAAttendanceShiftItemBean() {
    }

    protected OAAttendanceShiftItemBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        stime = in.readString();
        etime = in.readString();
        // type is the one int and comes last; reading it earlier, or with readString, would
        // misread the parcel.
        type = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(stime);
        dest.writeString(etime);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAAttendanceShiftItemBean> CREATOR = new Creator<OAAttendanceShiftItemBean>() {
        @Override
        public OAAttendanceShiftItemBean createFromParcel(Parcel in) {
            return new OAAttendanceShiftItemBean(in);
        }

        @Override
        public OAAttendanceShiftItemBean[] newArray(int size) {
            return new OAAttendanceShiftItemBean[size];
        }
    };
}
