/*
 * Holds one category's id and name and parcels itself as a single Gson JSON string, which CREATOR
 * turns back into a GoodsClass; writer and reader must keep to that one string.
 */
package com.app.tophr.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A goods category of a shop.
 */
public class GoodsClass implements Parcelable {
    public String gc_id;
    public String gc_name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsClass> CREATOR = new Creator<GoodsClass>() {
        @Override
        public GoodsClass createFromParcel(Parcel in) {
            // A category written with a null name comes back with gc_name null, because Gson
            // leaves null fields out of the JSON.
            return new Gson().fromJson(in.readString(), GoodsClass.class);
        }

        @Override
        public GoodsClass[] newArray(int size) {
            return new GoodsClass[size];
        }
    };
}
