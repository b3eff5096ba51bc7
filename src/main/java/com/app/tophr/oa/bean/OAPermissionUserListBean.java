/*
 * Holds one permission-group member and carries it between screens as a Parcelable; the warehouse
 * detail's PerMemberArrayBean extends it and reads the same fields through getters.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A member of a permission group; friend "1" when the member is my friend. */
public class OAPermissionUserListBean implements Parcelable {
    public String member_id;
    public String member_name;
    public String avatar;
    public String friend;

    /**
     * Builds a member from known values; friend stays null until the object is parsed or
     * unparcelled with it.
     */
    public OAPermissionUserListBean(String memberId, String name, String avatar) {
        member_id = memberId;
        member_name = name;
        this.avatar = avatar;
    }

    protected OAPermissionUserListBean(Parcel in) {
        member_id = in.readString();
        member_name = in.readString();
        avatar = in.readString();
        friend = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings go out in the order the Parcel constructor reads them, so both sides
        // must change together.
        dest.writeString(member_id);
        dest.writeString(member_name);
        dest.writeString(avatar);
        dest.writeString(friend);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAPermissionUserListBean> CREATOR = new Creator<OAPermissionUserListBean>() {
        @Override
        public OAPermissionUserListBean createFromParcel(Parcel in) {
            return new OAPermissionUserListBean(in);
        }

        @Override
        public OAPermissionUserListBean[] newArray(int size) {
            return new OAPermissionUserListBean[size];
        }
    };
}
