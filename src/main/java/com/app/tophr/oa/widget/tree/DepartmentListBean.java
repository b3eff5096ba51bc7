/*
 * Holds one department record and lets it pass between screens in a Bundle or Intent as a
 * Parcelable. writeToParcel flattens the six fields, and the Parcel constructor, reached through
 * CREATOR, reads them back.
 */
package com.app.tophr.oa.widget.tree;

import android.os.Parcel;
import android.os.Parcelable;

/** One department of the flattened department tree. */
public class DepartmentListBean implements Parcelable {
    public int id;
    public int parent_id;
    public String title;
    public String charger_id;
    public String charger;
    public String parent_name;

    public DepartmentListBean() {
    }

    protected DepartmentListBean(Parcel in) {
        // Reads must follow the exact order of writeToParcel; adding or moving a field means
        // changing both places, or values land in the wrong fields.
        id = in.readInt();
        parent_id = in.readInt();
        title = in.readString();
        charger_id = in.readString();
        charger = in.readString();
        parent_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parent_id);
        dest.writeString(title);
        dest.writeString(charger_id);
        dest.writeString(charger);
        dest.writeString(parent_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DepartmentListBean> CREATOR = new Creator<DepartmentListBean>() {
        @Override
        public DepartmentListBean createFromParcel(Parcel in) {
            return new DepartmentListBean(in);
        }

        @Override
        public DepartmentListBean[] newArray(int size) {
            return new DepartmentListBean[size];
        }
    };
}
