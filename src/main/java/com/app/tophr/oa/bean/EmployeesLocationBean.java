/*
 * Holds one map marker with read-only getters and passes it between components by turning the
 * whole object into one JSON string with Gson.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A marker on the staff map: a member where they signed (type "1") or the company base with its head count (type "2").
 */
public class EmployeesLocationBean implements Parcelable {
    private String id;
    private String type;
    private String name;
    private String image;
    private String latitude;
    private String longitude;
    private int member_count;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMember_count() {
        return member_count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field as one JSON string, and the creator below reads that one string back,
        // so the two sides stay in step when fields are added, with no hand-kept field order.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmployeesLocationBean> CREATOR = new Creator<EmployeesLocationBean>() {
        @Override
        public EmployeesLocationBean createFromParcel(Parcel in) {
            // Builds a fresh object from the JSON written above; a new Gson instance is made on
            // each call.
            return new Gson().fromJson(in.readString(), EmployeesLocationBean.class);
        }

        @Override
        public EmployeesLocationBean[] newArray(int size) {
            return new EmployeesLocationBean[size];
        }
    };
}
