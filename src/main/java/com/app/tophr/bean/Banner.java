package com.app.tophr.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * An image of a release or shop page: x2 is a local file still to upload, id the server's image.
 */
public class Banner implements Parcelable {
    public String x2;
    public String id;
    public String img;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Banner.class);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
