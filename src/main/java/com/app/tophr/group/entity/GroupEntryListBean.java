/*
 * Holds one company application record, including applicant and acceptor ids, status, message,
 * type, log, name and two times, and passes between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same sequence, and
 * CREATOR rebuilds instances from that stream.
 */
package com.app.tophr.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>描述：企业申请的dto类</p>
 */
public class GroupEntryListBean implements Parcelable {

    private String id;
    private String apply_id;
    private String accept_id;
    /**
     * Both times are stored as long, and the code sets no unit for them.
     */
    private long apply_time;
    private String apply_status;
    private String apply_msg;
    private String apply_type;
    private long accept_time;
    private String apply_log;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getAccept_id() {
        return accept_id;
    }

    public void setAccept_id(String accept_id) {
        this.accept_id = accept_id;
    }

    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getApply_msg() {
        return apply_msg;
    }

    public void setApply_msg(String apply_msg) {
        this.apply_msg = apply_msg;
    }

    public long getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(long accept_time) {
        this.accept_time = accept_time;
    }

    public String getApply_type() {
        return apply_type;
    }

    public void setApply_type(String apply_type) {
        this.apply_type = apply_type;
    }

    public String getApply_log() {
        return apply_log;
    }

    public void setApply_log(String apply_log) {
        this.apply_log = apply_log;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor, not the field declaration order: apply_log
     * goes third, between apply_id and accept_id. Any new field must be appended at the same point
     * in both methods, or every later read lands on the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.apply_id);
        dest.writeString(this.apply_log);
        dest.writeString(this.accept_id);
        // Longs and strings are interleaved, so the types must line up slot by slot; reading a
        // long where a string was written would misread the rest of the stream.
        dest.writeLong(this.apply_time);
        dest.writeString(this.apply_status);
        dest.writeString(this.apply_msg);
        dest.writeLong(this.accept_time);
        dest.writeString(this.apply_type);
        dest.writeString(this.name);
    }

    public GroupEntryListBean() {
    }

    /**
     * Reads the fields back in exactly the write order: slot three is apply_log and slot five is
     * apply_time as a long.
     */
    protected GroupEntryListBean(Parcel in) {
        this.id = in.readString();
        this.apply_id = in.readString();
        this.apply_log = in.readString();
        this.accept_id = in.readString();
        this.apply_time = in.readLong();
        this.apply_status = in.readString();
        this.apply_msg = in.readString();
        this.accept_time = in.readLong();
        this.apply_type = in.readString();
        this.name = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild the bean from a Parcel and to allocate arrays of
     * it.
     */
    public static final Parcelable.Creator<GroupEntryListBean> CREATOR = new Parcelable.Creator<GroupEntryListBean>() {
        @Override
        public GroupEntryListBean createFromParcel(Parcel source) {
            return new GroupEntryListBean(source);
        }

        @Override
        public GroupEntryListBean[] newArray(int size) {
            return new GroupEntryListBean[size];
        }
    };
}
