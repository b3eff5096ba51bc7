/*
 * Models one vote option, both as parsed detail data and as a new option being built, and carries
 * it between screens as a Parcelable in the order id, option, image, select, count.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * An option of a vote: its words, optional picture, whether I chose it ("1") and its vote count.
 */
public class OAVoteOptionsBean implements Parcelable {
    public String id;
    public String option;
    public String image;
    public String select;
    public int count;

    public OAVoteOptionsBean() {
    }

    /**
     * Reads in writeToParcel's order; count comes last as an int.
     */
    protected OAVoteOptionsBean(Parcel in) {
        id = in.readString();
        option = in.readString();
        image = in.readString();
        select = in.readString();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(option);
        dest.writeString(image);
        dest.writeString(select);
        dest.writeInt(count);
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

    /**
     * Builds an option from its words and picture only; id and select stay null and count stays 0,
     * so the object holds no vote state yet.
     */
    public OAVoteOptionsBean(String option, String image) {
        this.option = option;
        this.image = image;
    }
}
