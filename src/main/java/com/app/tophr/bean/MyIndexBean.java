/*
 * Holds the header fields of the Me tab and parcels them field by field: writeToParcel writes the
 * seven strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.app.tophr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "Me" tab's header: gender "0"/"1"/"2", vip "0"/"1"/"2", auth "0".."3", has_paypwd.
 */
public class MyIndexBean implements Parcelable {
    public String has_paypwd;
    public String gender;
    public String nickname;
    public String vip;
    public String auth;
    public String avatar;
    public String avatar_thumb;

    /**
     * Declaring the Parcel constructor removes Java's default one, so this keeps a no-argument way
     * to create an empty instance.
     */
    public MyIndexBean() {
    }

    /**
     * The read order must match writeToParcel exactly; swapping two reads, say gender and vip,
     * would silently put each value into the other field, since all seven are strings.
     */
    protected MyIndexBean(Parcel in) {
        has_paypwd = in.readString();
        gender = in.readString();
        nickname = in.readString();
        vip = in.readString();
        auth = in.readString();
        avatar = in.readString();
        avatar_thumb = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(has_paypwd);
        dest.writeString(gender);
        dest.writeString(nickname);
        dest.writeString(vip);
        dest.writeString(auth);
        dest.writeString(avatar);
        dest.writeString(avatar_thumb);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyIndexBean> CREATOR = new Creator<MyIndexBean>() {
        public MyIndexBean createFromParcel(Parcel source) {
            return new MyIndexBean(source);
        }

        public MyIndexBean[] newArray(int size) {
            return new MyIndexBean[size];
        }
    };
}
