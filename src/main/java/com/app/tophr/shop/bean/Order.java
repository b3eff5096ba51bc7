/*
 * An order with buyer and seller fields that passes through Parcels as one Gson JSON string. Its
 * goods, address list and refund are nested in that string, so the nested Drawback class needs no
 * Parcel code of its own.
 */
package com.app.tophr.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.ArrayList;
import com.app.tophr.city.bean.CityAddressListBean;

/**
 * x
 */
public class Order implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Order.class);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    public String order_id, order_sn, add_time, store_id, store_name, order_amount, shipping_fee;
    public String pay_id, pay_type, spec_value, qr;
    /**
     * Plain ints, so a missing status reads back as 0 rather than null.
     */
    public int buyer_status, seller_status;
    public ArrayList<Goods> goods;
    public ArrayList<CityAddressListBean> address;
    public String buyer_member_id, buyer_name, cancel_time, pay_amount;
    /**
     * Null when the JSON carries no drawback object.
     */
    public Drawback drawback;
    /** The refund of an order: drawback_status as the server gives it, drawback_time when asked. */
    public static class Drawback {
        public String drawback_status, drawback_time;
    }
}
