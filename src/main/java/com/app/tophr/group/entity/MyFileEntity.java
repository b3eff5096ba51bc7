/*
 * Describes one entry in the user's file list, with id, name, url, time, size and a check flag,
 * and parcels itself so lists can pass between Android components.
 */
package com.app.tophr.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>描述：我的文件实体类</p>
 */
public class MyFileEntity implements Parcelable {

    public String id;
    public String name;
    public String url;
    /**
     * ischeck is parcelled with the other fields, so its value survives a round trip.
     */
    public boolean ischeck;
    public String time;
    public String size;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.time);
        // The flag goes out as a byte, 1 for true and 0 for false, and the constructor reads any
        // non-zero byte back as true. time is written before the flag and size after it, and the
        // reads follow the same order.
        dest.writeByte(this.ischeck ? (byte) 1 : (byte) 0);
        dest.writeString(this.size);

    }

    public MyFileEntity() {
    }

    protected MyFileEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.time = in.readString();
        this.ischeck = in.readByte() != 0;
        this.size = in.readString();

    }

    public static final Parcelable.Creator<MyFileEntity> CREATOR = new Parcelable.Creator<MyFileEntity>() {
        @Override
        public MyFileEntity createFromParcel(Parcel source) {
            return new MyFileEntity(source);
        }

        @Override
        public MyFileEntity[] newArray(int size) {
            return new MyFileEntity[size];
        }
    };
}
