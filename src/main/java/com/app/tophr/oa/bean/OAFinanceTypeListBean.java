/*
 * Holds one finance category and passes it between components as a Parcelable, writing three
 * strings and then the int total_category_id, and reading them back in that order. Only id and
 * category_name have setters; company_id and total_category_id change only through parceling or
 * reflection.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A finance category (income or expense) and the statistics category (1-6) it counts under. */
public class OAFinanceTypeListBean implements Parcelable {
    private String id;
    private String category_name;
    private String company_id;
    /**
     * An int, so it is 0 when the source gives no value, which is outside the 1 to 6 range.
     */
    private int total_category_id;

    public OAFinanceTypeListBean() {
    }

    protected OAFinanceTypeListBean(Parcel in) {
        id = in.readString();
        category_name = in.readString();
        company_id = in.readString();
        // The single readInt must stay last, matching writeInt at the end of writeToParcel.
        total_category_id = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public int getTotal_category_id() {
        return total_category_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category_name);
        dest.writeString(company_id);
        dest.writeInt(total_category_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAFinanceTypeListBean> CREATOR = new Creator<OAFinanceTypeListBean>() {
        @Override
        public OAFinanceTypeListBean createFromParcel(Parcel in) {
            return new OAFinanceTypeListBean(in);
        }

        @Override
        public OAFinanceTypeListBean[] newArray(int size) {
            return new OAFinanceTypeListBean[size];
        }
    };
}
