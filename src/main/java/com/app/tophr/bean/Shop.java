/*
 * Holds a shop's listing data, its location and role, and the company's package in ComboInfo, and
 * parcels itself as one Gson JSON string that CREATOR turns back into a Shop. Because the whole
 * object goes through Gson, every instance field declared below, including the nested ComboInfo
 * with its private fields, travels through the Parcel without any change to writeToParcel.
 */
package com.app.tophr.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * x
 */
public class Shop implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Shop.class);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };
    /**
     * Mostly strings as the backend sends them; latitude and longitude are strings too, so a
     * caller must parse them before using them as coordinates.
     */
    public String store_id, company_id, store_name, logo, add_time, viewcount, class_name, payqr, address;
    public int auth, is_bond, store_type, status;
    public String last_time, praise, comment_count, person_consume, distance;
    public int type;
    public String slogo, description, msg_count, telephone;
    /**
     * A double, so a fractional level such as 4.5 survives the round trip.
     */
    public double level;
    public String group_status;
    public String business_district, label, s_class_id;
    public String latitude, longitude;
    public int current_role;
    public ComboInfo combo_info;

    /** The company's package: member limit and count, expiry. */
    public static class ComboInfo {
        /**
         * Private with getters only, so Gson fills them by reflection when the Shop is parsed.
         */
        private String combo_id, store_id, combo_expire_time, latest_expire_time;
        private int current_member_num, support_member_num, is_expire, store_type;

        public String getCombo_id() {
            return combo_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getCombo_expire_time() {
            return combo_expire_time;
        }

        public String getLatest_expire_time() {
            return latest_expire_time;
        }

        public int getCurrent_member_num() {
            return current_member_num;
        }

        public int getSupport_member_num() {
            return support_member_num;
        }

        public int getIs_expire() {
            return is_expire;
        }

        public int getStore_type() {
            return store_type;
        }
    }
}
