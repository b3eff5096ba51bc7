/*
 * The server's answer after a news station update, reduced to its id. Gson fills only news_id from
 * that JSON and ignores any other keys, and the Parcel code passes the object on as one JSON
 * string.
 */
package com.app.tophr.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * The news station as the server holds it after an update.
 */
public class UpdateNews implements Parcelable {
    public String news_id;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateNews> CREATOR = new Creator<UpdateNews>() {
        @Override
        public UpdateNews createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), UpdateNews.class);
        }

        @Override
        public UpdateNews[] newArray(int size) {
            return new UpdateNews[size];
        }
    };
}
