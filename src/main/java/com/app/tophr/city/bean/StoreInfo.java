/*
 * A store or company row from a list, parcelled field by field. The Parcel constructor reads nine
 * strings in the order writeToParcel writes them. Any new field must be added to both methods at
 * the same position.
 */
package com.app.tophr.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store or company in a list. store_type: 0 新闻台, 1/2 店铺, 3 公司, 4 社团组织.
 */
public class StoreInfo implements Parcelable {
    public String store_id;
    public String store_name;
    public String praise;
    public String person_consume;
    public String comment_count;
    public String distance;
    public String address;
    public String store_type;
    public String logo;

    public StoreInfo() {
    }

    /**
     * Reads must mirror writeToParcel's order exactly. Inserting a field in one method and not the
     * other shifts every later value.
     */
    protected StoreInfo(Parcel in) {
        store_id = in.readString();
        store_name = in.readString();
        praise = in.readString();
        person_consume = in.readString();
        comment_count = in.readString();
        distance = in.readString();
        address = in.readString();
        store_type = in.readString();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(praise);
        dest.writeString(person_consume);
        dest.writeString(comment_count);
        dest.writeString(distance);
        dest.writeString(address);
        dest.writeString(store_type);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel in) {
            return new StoreInfo(in);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };
    /**
     * Left out of both parcel methods, so it is null on any copy rebuilt from a Parcel, such as
     * the one CityShopDetailActivity reads from its intent.
     */
    public String store_company_id;
}
