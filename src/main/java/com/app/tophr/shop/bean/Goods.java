/*
 * A goods record that travels through Parcels as one Gson JSON string, including its nested Banner
 * list. Those Banner entries are rebuilt by Gson rather than by their own Parcel code.
 */
package com.app.tophr.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.math.BigDecimal;

/**
 * x
 */
public class Goods implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Goods.class);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };

    public String goods_image, goods_name, goods_content;
    public int goods_num;
    /**
     * Gson writes BigDecimal as a JSON number and reads it back from its text, so a price of 12.50
     * keeps its scale and returns as 12.50.
     */
    public BigDecimal goods_price;
    public int status;
    public java.util.ArrayList<com.app.tophr.bean.Banner> img;
    public String goods_id, gc_id, gc_name, salenum, goods_pic, logo, recommend, discount, discount_num, card;
    public String store_id, goods_pay_price, comment_num;
    /**
     * Plain ints such as this one and goods_num read back as 0 when their key is missing, not
     * null.
     */
    public int storage;
}
