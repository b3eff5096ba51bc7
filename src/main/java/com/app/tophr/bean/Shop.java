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
    public String store_id, company_id, store_name, logo, add_time, viewcount, class_name, payqr, address;
    public int auth, is_bond, store_type, status;
    public String last_time, praise, comment_count, person_consume, distance;
    public int type;
    public String slogo, description, msg_count, telephone;
    public double level;
    public String group_status;
    public String business_district, label, s_class_id;
}
