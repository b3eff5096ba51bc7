/*
 * Wraps a page of approval templates; the page itself is not Parcelable, but each row is, so
 * single rows can be passed between components.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of approval forms (templates).
 */
public class OAApproveFormListBean {
    public List<Data> data;

    public static class Data implements Parcelable {
        public String id;
        public String name;

        public Data() {
        }

        /**
         * Reads id then name, the same order writeToParcel writes them; swapping either side would
         * swap the two values.
         */
        protected Data(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
