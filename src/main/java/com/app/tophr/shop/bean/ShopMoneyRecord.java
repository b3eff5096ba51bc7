/*
 * One money record of a shop that crosses Parcels as a single JSON string written and read back by
 * Gson.
 */
package com.app.tophr.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * One income or spending of a shop: what, how much and when.
 */
public class ShopMoneyRecord implements Parcelable {
    public String title;
    /**
     * Kept exactly as the text the server sent. Nothing here parses it or adds records together.
     */
    public String amount;
    public String add_time;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopMoneyRecord> CREATOR = new Creator<ShopMoneyRecord>() {
        @Override
        public ShopMoneyRecord createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ShopMoneyRecord.class);
        }

        @Override
        public ShopMoneyRecord[] newArray(int size) {
            return new ShopMoneyRecord[size];
        }
    };
}
