/*
 * Holds one department and, recursively, its sub-departments, and passes the whole tree between
 * components as a Parcelable. Six strings are written first and the sub list last; the Parcel
 * constructor reads them in that order.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A department as the backend sends it, with its sub-departments. */
public class OADepartmentListBean implements Parcelable {
    public String id;
    public String parent_id;
    public String title;
    public String charger_id;
    public String charger;
    public String parent_name;
    public ArrayList<OADepartmentListBean> sub;

    public OADepartmentListBean() {
    }

    protected OADepartmentListBean(Parcel in) {
        id = in.readString();
        parent_id = in.readString();
        title = in.readString();
        charger_id = in.readString();
        charger = in.readString();
        parent_name = in.readString();
        // Uses this class's own CREATOR, so each sub-department runs this constructor in turn and
        // the tree is rebuilt to its full depth; a null sub list comes back as null.
        sub = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parent_id);
        dest.writeString(title);
        dest.writeString(charger_id);
        dest.writeString(charger);
        dest.writeString(parent_name);
        // Calls writeToParcel on each child, going down the tree.
        dest.writeTypedList(sub);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OADepartmentListBean> CREATOR = new Creator<OADepartmentListBean>() {
        @Override
        public OADepartmentListBean createFromParcel(Parcel in) {
            return new OADepartmentListBean(in);
        }

        @Override
        public OADepartmentListBean[] newArray(int size) {
            return new OADepartmentListBean[size];
        }
    };
}
