/*
 * Models a company member that travels between the member pickers as a Parcelable. writeToParcel
 * and the Parcel constructor move ten strings and the state flag in one shared order, and CREATOR
 * rebuilds the object from that stream.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * A company member as the member pickers list them.
 */
public class OAMemberListBean implements Parcelable {
    public String id;
    public String name;
    public String phone;
    public String avatar;
    public String nickname;
    public String friend;
    public String department_id;
    public String department_title;
    public String tag;
    public String parent_title;
    /**
     * Selection flag of the row; it goes into the parcel as a single byte, 1 for true and 0 for
     * false.
     */
    public boolean state;

    public OAMemberListBean() {
    }

    protected OAMemberListBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        friend = in.readString();
        department_id = in.readString();
        department_title = in.readString();
        tag = in.readString();
        parent_title = in.readString();
        // Any nonzero byte reads back as true, which matches the 1 that writeToParcel writes for a
        // selected member.
        state = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the Parcel constructor field by field; a field added to one
        // side but not the other misaligns every value after it.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(friend);
        dest.writeString(department_id);
        dest.writeString(department_title);
        dest.writeString(tag);
        dest.writeString(parent_title);
        dest.writeByte((byte) (state ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAMemberListBean> CREATOR = new Creator<OAMemberListBean>() {
        @Override
        public OAMemberListBean createFromParcel(Parcel in) {
            return new OAMemberListBean(in);
        }

        @Override
        public OAMemberListBean[] newArray(int size) {
            return new OAMemberListBean[size];
        }
    };

    /** Read from the backend's member lists (not carried in extras). */
    public String auth;
    public String department_name;
    public String sup_name;
    public java.util.ArrayList<PermissionJobListBean> myjobclass;
}
