/*
 * Holds a member's profile, its relation flags and two image lists, and parcels itself by
 * serializing the whole object, including the nested UserInfo and both lists, into one Gson JSON
 * string that CREATOR parses back into a MemberDetail.
 */
package com.app.tophr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A member's profile as another member sees it: the member, the relation flags and the newest
 * moment and album thumbnails.
 */
public class MemberDetail implements Parcelable {
    public UserInfo member;
    public String black_status;
    public String is_friend_phone;
    public String hasAuthLook;
    public String moment_friend_open;
    /**
     * Either list is null, not empty, when the JSON lacks it, so readers must check for null
     * before iterating.
     */
    public List<String> moment_imglist;
    public List<String> photo_imglist;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MemberDetail> CREATOR = new Creator<MemberDetail>() {
        @Override
        public MemberDetail createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), MemberDetail.class);
        }

        @Override
        public MemberDetail[] newArray(int size) {
            return new MemberDetail[size];
        }
    };
}
