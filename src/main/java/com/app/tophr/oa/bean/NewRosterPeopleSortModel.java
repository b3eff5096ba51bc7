/*
 * Carries one member's roster data, including department and job list, across components as a
 * Parcelable. Fields are public and written in a fixed order: the int id first, then ten strings,
 * then the typed list of jobs; the Parcel constructor must read them back in exactly that order.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A member as the roster search lists them, handed on to the department change screen. */
public class NewRosterPeopleSortModel implements Parcelable {
    public int id;
    public String name;
    public String nickname;
    public String auth;
    public String tag;
    public String avatar;
    public String phone;
    public String friend;
    public String department_id;
    public String department_name;
    public String sup_name;
    public ArrayList<PermissionJobListBean> myjobclass;

    public NewRosterPeopleSortModel() {
    }

    protected NewRosterPeopleSortModel(Parcel in) {
        // id is the only int and is read first; reading it as a string or moving it would shift
        // every field after it.
        id = in.readInt();
        name = in.readString();
        nickname = in.readString();
        auth = in.readString();
        tag = in.readString();
        avatar = in.readString();
        phone = in.readString();
        friend = in.readString();
        department_id = in.readString();
        department_name = in.readString();
        sup_name = in.readString();
        // Relies on PermissionJobListBean.CREATOR to rebuild each job; a null list written by
        // writeTypedList comes back as null.
        myjobclass = in.createTypedArrayList(PermissionJobListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(auth);
        dest.writeString(tag);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeString(friend);
        dest.writeString(department_id);
        dest.writeString(department_name);
        dest.writeString(sup_name);
        // Must stay last, matching the final read in the Parcel constructor.
        dest.writeTypedList(myjobclass);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewRosterPeopleSortModel> CREATOR = new Creator<NewRosterPeopleSortModel>() {
        @Override
        public NewRosterPeopleSortModel createFromParcel(Parcel in) {
            return new NewRosterPeopleSortModel(in);
        }

        @Override
        public NewRosterPeopleSortModel[] newArray(int size) {
            return new NewRosterPeopleSortModel[size];
        }
    };
}
