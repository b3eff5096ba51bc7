/*
 * Models one policy or charter row and passes it between screens as a Parcelable through CREATOR
 * and the Parcel constructor.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * A company policy or charter in the policy list.
 */
public class OAPolicyListBean implements Parcelable {
    public String id;
    public String title;
    public String content;
    public String time;

    public OAPolicyListBean() {
    }

    /**
     * Reads id, title and time in the order writeToParcel writes them; the two methods must stay
     * in step field by field.
     */
    protected OAPolicyListBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings make up the parcel; a field added here needs a matching read in the Parcel
        // constructor at the same position.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAPolicyListBean> CREATOR = new Creator<OAPolicyListBean>() {
        @Override
        public OAPolicyListBean createFromParcel(Parcel in) {
            return new OAPolicyListBean(in);
        }

        @Override
        public OAPolicyListBean[] newArray(int size) {
            return new OAPolicyListBean[size];
        }
    };
}
