/*
 * An entry that carries store, company and news ids side by side, passed between screens as one
 * Gson JSON string in a Parcel.
 */
package com.app.tophr.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * x
 */
public class MyShopsBean implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyShopsBean> CREATOR = new Creator<MyShopsBean>() {
        @Override
        public MyShopsBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), MyShopsBean.class);
        }

        @Override
        public MyShopsBean[] newArray(int size) {
            return new MyShopsBean[size];
        }
    };
    public String store_id, name, logo, address, status;
    /**
     * Plain ints, so a missing key reads back as 0. Every String field here reads back as null
     * instead.
     */
    public int type, unread;
    public String company_id;
    public String news_id, id;
}
