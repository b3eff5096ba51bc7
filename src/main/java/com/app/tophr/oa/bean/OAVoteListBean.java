/*
 * Models one vote row of the audit lists and passes it between screens as a Parcelable;
 * writeToParcel and the Parcel constructor share the order id, subject, member_name, time, check.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * A vote in the audit lists: subject, who launched it, when, and its audit state (check 0 waiting, 1 passed, 2 refused).
 */
public class OAVoteListBean implements Parcelable {
    public String id;
    public String subject;
    public String member_name;
    public String time;
    /**
     * The audit state is a string, so it matches the text "2" for refused but never an int 2
     * passed to equals.
     */
    public String check;

    public OAVoteListBean() {
    }

    /**
     * Each read consumes the next string, so the order must match writeToParcel.
     */
    protected OAVoteListBean(Parcel in) {
        id = in.readString();
        subject = in.readString();
        member_name = in.readString();
        time = in.readString();
        check = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(subject);
        dest.writeString(member_name);
        dest.writeString(time);
        dest.writeString(check);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAVoteListBean> CREATOR = new Creator<OAVoteListBean>() {
        @Override
        public OAVoteListBean createFromParcel(Parcel in) {
            return new OAVoteListBean(in);
        }

        @Override
        public OAVoteListBean[] newArray(int size) {
            return new OAVoteListBean[size];
        }
    };
}
