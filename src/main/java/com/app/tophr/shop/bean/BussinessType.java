/*
 * A business category that crosses Parcels as one JSON string written and read back by Gson.
 */
package com.app.tophr.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A business category of shops.
 */
public class BussinessType implements Parcelable {
    /**
     * The only field, so it is all that survives the JSON round trip through a Parcel.
     */
    public String class_name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BussinessType> CREATOR = new Creator<BussinessType>() {
        @Override
        public BussinessType createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), BussinessType.class);
        }

        @Override
        public BussinessType[] newArray(int size) {
            return new BussinessType[size];
        }
    };
}
