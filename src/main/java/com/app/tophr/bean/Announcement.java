/*
 * Holds one announcement and carries it between Android components by writing the whole object
 * into the Parcel as a single Gson JSON string, which CREATOR parses back into a new Announcement;
 * writer and reader stay symmetric by handling exactly that one string.
 */
package com.app.tophr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A group announcement: title, text, author and time.
 */
public class Announcement implements Parcelable {
    public String id;
    public String title;
    public String content;
    public String nickname;
    public String add_time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips static fields, so CREATOR is not written. Null fields are left out of the
        // JSON and come back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Announcement> CREATOR = new Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Announcement.class);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };
}
