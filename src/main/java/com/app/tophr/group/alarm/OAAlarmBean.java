/*
 * Parcelable holder for one alarm: id is the PendingIntent request code, hour and minute give the
 * time of day, and flag is sent as the "flag" extra of the alarm broadcast. writeToParcel and the
 * Parcel constructor must read and write the four ints in the same order, or the fields are
 * swapped when the bean is sent in an Intent.
 */
package com.app.tophr.group.alarm;

import android.os.Parcel;
import android.os.Parcelable;

public class OAAlarmBean implements Parcelable {
    public static final Creator<OAAlarmBean> CREATOR = new Creator<OAAlarmBean>() {
        @Override
        public OAAlarmBean createFromParcel(Parcel in) {
            return new OAAlarmBean(in);
        }

        @Override
        public OAAlarmBean[] newArray(int size) {
            return new OAAlarmBean[size];
        }
    };

    public int id;
    public int hour;
    public int minute;
    /**
     * Defaults to 0 when a bean is built with the no-argument constructor and flag is never set.
     */
    public int flag = 0;

    @Override
    public String toString() {
        return "OAAlarmBean{" +
                "id=" + id +
                ", hour=" + hour +
                ", minute=" + minute +
                ", flag=" + flag +
                '}';
    }

    /**
     * Reads fields in the order writeToParcel writes them: id, hour, minute, flag.
     */
    protected OAAlarmBean(Parcel in) {
        id = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        flag = in.readInt();
    }

    public OAAlarmBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(flag);
    }
}
