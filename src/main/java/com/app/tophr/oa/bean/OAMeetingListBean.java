/*
 * Carries one meeting row between screens as a Parcelable. writeToParcel writes the four strings
 * and then the int in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * A meeting in a list: status 0 not started, 1 running, 2 ended; type 1 I launched it, 2 I attend.
 */
public class OAMeetingListBean implements Parcelable {
    public String id;
    public String status;
    public String title;
    public String time;
    public int type;

    public OAMeetingListBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side alone
     * shifts every later value, so title would land in status.
     */
    protected OAMeetingListBean(Parcel in) {
        id = in.readString();
        status = in.readString();
        title = in.readString();
        time = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(title);
        dest.writeString(time);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAMeetingListBean> CREATOR = new Creator<OAMeetingListBean>() {
        @Override
        public OAMeetingListBean createFromParcel(Parcel in) {
            return new OAMeetingListBean(in);
        }

        @Override
        public OAMeetingListBean[] newArray(int size) {
            return new OAMeetingListBean[size];
        }
    };
}
