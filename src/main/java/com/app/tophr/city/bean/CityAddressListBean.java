/*
 * Holds an address, or a picked region or street, and parcels it field by field. The Parcel
 * constructor reads the thirteen strings in exactly the order writeToParcel writes them. The two
 * must change together: a Parcel carries no field names, so a mismatch shifts every later value
 * into the wrong field.
 */
package com.app.tophr.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址. CitySelectActivity also hands back a picked region (area_name, city_name,
 * district_name, district_id) or street (street_id, street_name) in it.
 */
public class CityAddressListBean implements Parcelable {
    public String address_id;
    /** 收货人 */
    public String name;
    public String phone;
    /** 标签: 无/家/公司/学校 */
    public String label;
    /** 省 */
    public String area_name;
    /** 市, null where the region has no city level */
    public String city_name;
    /** 区 */
    public String district_name;
    public String district_id;
    public String street_id;
    public String street_name;
    /** 详细地址 */
    public String area_info;
    /** "1" for the default address, "0" otherwise */
    public String is_default;
    /** the whole address: region, street and detail */
    public String address;

    /**
     * Leaves every field null for the caller to fill.
     */
    public CityAddressListBean() {
    }

    /**
     * readString returns null where writeString wrote null, so a region without city_name comes
     * back with null rather than an empty string.
     */
    protected CityAddressListBean(Parcel in) {
        address_id = in.readString();
        name = in.readString();
        phone = in.readString();
        label = in.readString();
        area_name = in.readString();
        city_name = in.readString();
        district_name = in.readString();
        district_id = in.readString();
        street_id = in.readString();
        street_name = in.readString();
        area_info = in.readString();
        is_default = in.readString();
        address = in.readString();
    }

    /**
     * This order must stay in step with the Parcel constructor, one readString per writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address_id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(label);
        dest.writeString(area_name);
        dest.writeString(city_name);
        dest.writeString(district_name);
        dest.writeString(district_id);
        dest.writeString(street_id);
        dest.writeString(street_name);
        dest.writeString(area_info);
        dest.writeString(is_default);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityAddressListBean> CREATOR = new Creator<CityAddressListBean>() {
        @Override
        public CityAddressListBean createFromParcel(Parcel in) {
            return new CityAddressListBean(in);
        }

        @Override
        public CityAddressListBean[] newArray(int size) {
            return new CityAddressListBean[size];
        }
    };
}
