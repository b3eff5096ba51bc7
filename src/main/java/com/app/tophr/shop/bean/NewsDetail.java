/*
 * A news station's profile that moves through Parcels as one Gson JSON string, with its banner
 * images nested inside that string.
 */
package com.app.tophr.shop.bean;

import android.os.Parcel;
import com.app.tophr.bean.AlbumInfo;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/**
 * A news station's profile. status "1" open, "0" closed.
 */
public class NewsDetail implements Parcelable {
    public String news_id;
    public String news_name;
    public String keyword;
    public String phone;
    public String news_content;
    public String logo;
    public String status;
    /**
     * Rebuilt by Gson from the JSON, not through AlbumInfo's own Parcel code. It is null when the
     * key is absent.
     */
    public List<AlbumInfo> banner;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsDetail> CREATOR = new Creator<NewsDetail>() {
        @Override
        public NewsDetail createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), NewsDetail.class);
        }

        @Override
        public NewsDetail[] newArray(int size) {
            return new NewsDetail[size];
        }
    };
}
