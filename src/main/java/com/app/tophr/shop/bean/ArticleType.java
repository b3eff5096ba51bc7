/*
 * An article type that crosses Parcels as one JSON string. writeToParcel turns the whole object
 * into JSON with Gson, and CREATOR reads it back the same way. ac_id and ac_name round-trip, while
 * the static CREATOR is skipped by Gson.
 */
package com.app.tophr.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * An article type of a news station.
 */
public class ArticleType implements Parcelable {
    public String ac_id;
    public String ac_name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleType> CREATOR = new Creator<ArticleType>() {
        @Override
        public ArticleType createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ArticleType.class);
        }

        @Override
        public ArticleType[] newArray(int size) {
            return new ArticleType[size];
        }
    };
}
