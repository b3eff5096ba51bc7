/*
 * A store's or company's detail, parcelled as a single Gson JSON string. Nested objects such as
 * area, banners, managers and comments travel without hand-written parcel code. CREATOR parses
 * that string into a new instance.
 */
package com.app.tophr.city.bean;

import android.os.Parcel;
import com.app.tophr.bean.Banner;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/**
 * A shop's or company's detail. status "1" open, "0" closed.
 */
public class StoreDetail implements Parcelable {
    public String store_name;
    public String description;
    public String telephone;
    public String address;
    public String business_license;
    public String logo;
    public String business_hour;
    public String latitude;
    public String longitude;
    public String status;
    public Area area;
    public List<Banner> banner;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson includes every non-static, non-transient field, including those declared after
        // CREATOR.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreDetail> CREATOR = new Creator<StoreDetail>() {
        @Override
        public StoreDetail createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), StoreDetail.class);
        }

        @Override
        public StoreDetail[] newArray(int size) {
            return new StoreDetail[size];
        }
    };
    /**
     * These fields are declared after CREATOR but are still carried in the parcel's JSON string.
     */
    public String store_id, company_id, level, praise, viewcount, friend, job_count;
    /** 1 when the user has joined the company, 0 when not */
    public int isingroup;
    /**
     * Manager is a plain class, not Parcelable, so it crosses a Parcel only inside this JSON
     * string.
     */
    public Manager owner;
    public List<Manager> manager;
    public List<com.app.tophr.shop.bean.Comment> comment;
}
