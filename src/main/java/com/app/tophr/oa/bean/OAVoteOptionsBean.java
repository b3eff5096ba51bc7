package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a vote: its text and an optional picture URL.
 */
public class OAVoteOptionsBean implements Parcelable {
    public String option;
    public String image;

    public OAVoteOptionsBean(String option, String image) {
        this.option = option;
        this.image = image;
    }

    protected OAVoteOptionsBean(Parcel in) {
        option = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(option);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAVoteOptionsBean> CREATOR = new Creator<OAVoteOptionsBean>() {
        @Override
        public OAVoteOptionsBean createFromParcel(Parcel in) {
            return new OAVoteOptionsBean(in);
        }

        @Override
        public OAVoteOptionsBean[] newArray(int size) {
            return new OAVoteOptionsBean[size];
        }
    };
}
