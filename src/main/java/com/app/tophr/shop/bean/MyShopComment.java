/*
 * A review that nests its own replies: reply holds more MyShopComment objects. The Gson-based
 * Parcel code writes and reads the whole tree as one JSON string.
 */
package com.app.tophr.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/**
 * A review of a shop; appraise "1" good, "0" bad; reply holds the shop's replies.
 */
public class MyShopComment implements Parcelable {
    public String comment_id;
    public String avatar;
    public String nickname;
    public String add_time;
    public String comment;
    public String appraise;
    /**
     * Null when the JSON has no reply key. MyShopReplyAdapter renders entries of this type using
     * only their comment text.
     */
    public List<MyShopComment> reply;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyShopComment> CREATOR = new Creator<MyShopComment>() {
        @Override
        public MyShopComment createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), MyShopComment.class);
        }

        @Override
        public MyShopComment[] newArray(int size) {
            return new MyShopComment[size];
        }
    };
}
