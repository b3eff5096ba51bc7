/*
 * Models one job with a selection flag. It parcels only name and isselect, and its CREATOR
 * rebuilds a fresh instance through the no-argument constructor.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A job as the job editor lists it, with its permission groups. */
public class PermissionJobListBean implements Parcelable {
    private String name;
    /**
     * Selection flag; it travels in the parcel as one byte, 1 for true.
     */
    public boolean isselect;

    public String getName() {
        return name;
    }

    public static class GroupBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** A member's jobs travel to the job editor in extra:info. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (isselect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionJobListBean> CREATOR = new Creator<PermissionJobListBean>() {
        @Override
        public PermissionJobListBean createFromParcel(Parcel in) {
            // Builds through the default constructor and sets the private name directly, which
            // works because this anonymous class sits inside PermissionJobListBean; the reads
            // follow writeToParcel's order.
            PermissionJobListBean bean = new PermissionJobListBean();
            bean.name = in.readString();
            bean.isselect = in.readByte() != 0;
            return bean;
        }

        @Override
        public PermissionJobListBean[] newArray(int size) {
            return new PermissionJobListBean[size];
        }
    };
}
