/*
 * Carries a customer's id between Android components as a Parcelable, and nests a read-only row
 * type for one business opportunity. Only id is written to and read from the parcel, so any other
 * state would be lost on the way.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A CRM customer with its business opportunities. */
public class CrmCutomerDetailBean implements Parcelable {
    public String id;

    public CrmCutomerDetailBean() {
    }

    protected CrmCutomerDetailBean(Parcel in) {
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CrmCutomerDetailBean> CREATOR = new Creator<CrmCutomerDetailBean>() {
        @Override
        public CrmCutomerDetailBean createFromParcel(Parcel in) {
            return new CrmCutomerDetailBean(in);
        }

        @Override
        public CrmCutomerDetailBean[] newArray(int size) {
            return new CrmCutomerDetailBean[size];
        }
    };

    /** One business opportunity of a customer. */
    public static class BusinessListBean {
        /**
         * BusinessListBean has no setters and no constructor that takes values, so these fields
         * are set only by reflection; the type is not Parcelable.
         */
        private String id;
        private String title;
        private String customer_name;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCustomer_name() {
            return customer_name;
        }
    }
}
