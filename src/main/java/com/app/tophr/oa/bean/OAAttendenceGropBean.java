/*
 * Holds one shift of the attendance group and passes it between components by turning the whole
 * object into a JSON string with Gson, so no hand-kept field order is needed.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A shift of the attendance group: id, type, start and end ("HH:mm"), and whether a face photo is required.
 */
public class OAAttendenceGropBean implements Parcelable {
    private String id;
    private String type;
    private String stime;
    private String etime;
    private String face_check;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getFace_check() {
        return face_check;
    }

    /**
     * The only setter; because the parcel is the full JSON of the object, a face_check changed
     * here is kept when the object is passed on.
     */
    public void setFace_check(String face_check) {
        this.face_check = face_check;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAAttendenceGropBean> CREATOR = new Creator<OAAttendenceGropBean>() {
        @Override
        public OAAttendenceGropBean createFromParcel(Parcel in) {
            // Rebuilds the object from that single JSON string, using a new Gson on each call.
            return new Gson().fromJson(in.readString(), OAAttendenceGropBean.class);
        }

        @Override
        public OAAttendenceGropBean[] newArray(int size) {
            return new OAAttendenceGropBean[size];
        }
    };
}
