/*
 * Holds one book entry with getters only and moves it between components as a Parcelable that
 * writes each field in a fixed order. The Parcel constructor reads the same fields back in that
 * same order, so the two lists must stay aligned: ten strings, then the picture array.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One income or expense record of the company's books, with its category, date and pictures. */
public class FinancialRecordInfo implements Parcelable {
    private String id;
    private String category_id;
    private String category_name;
    /**
     * The date is kept as three separate strings: year, month (in mouth_id) and day.
     */
    private String year_id;
    private String mouth_id;
    private String day_id;
    private String title;
    private String content;
    /**
     * amount and pay_amount are text, not numbers, so any arithmetic on them needs parsing first.
     */
    private String amount;
    private String pay_amount;
    private String[] pics;

    public FinancialRecordInfo() {
    }

    protected FinancialRecordInfo(Parcel in) {
        // Reads in exactly the order of writeToParcel; swapping two lines would put, say, the
        // title into category_name without any error, since every one of these is a string.
        id = in.readString();
        category_id = in.readString();
        category_name = in.readString();
        year_id = in.readString();
        mouth_id = in.readString();
        day_id = in.readString();
        title = in.readString();
        content = in.readString();
        amount = in.readString();
        pay_amount = in.readString();
        // A null array written by writeStringArray comes back as null here, not as an empty array.
        pics = in.createStringArray();
    }

    public String getId() {
        return id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getYear_id() {
        return year_id;
    }

    public String getMouth_id() {
        return mouth_id;
    }

    public String getDay_id() {
        return day_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String[] getPics() {
        return pics;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category_id);
        dest.writeString(category_name);
        dest.writeString(year_id);
        dest.writeString(mouth_id);
        dest.writeString(day_id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(amount);
        dest.writeString(pay_amount);
        dest.writeStringArray(pics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FinancialRecordInfo> CREATOR = new Creator<FinancialRecordInfo>() {
        @Override
        public FinancialRecordInfo createFromParcel(Parcel in) {
            return new FinancialRecordInfo(in);
        }

        @Override
        public FinancialRecordInfo[] newArray(int size) {
            return new FinancialRecordInfo[size];
        }
    };
}
