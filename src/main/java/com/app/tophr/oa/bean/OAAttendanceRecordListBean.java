/*
 * Holds one day's attendance record with getters only and moves it between components as a
 * Parcelable. Fifteen string fields are written by writeToParcel and read back by the Parcel
 * constructor in one fixed order, from member_id to normal_etime. Because every field is a string,
 * a mismatch in that order raises no error and only puts values into the wrong fields.
 */
package com.app.tophr.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One attendance record of a member on a day; status "1" is a sign-in. */
public class OAAttendanceRecordListBean implements Parcelable {
    private String member_id;
    private String set_type;
    private String pid;
    private String status;
    /**
     * The date is split into year, mouth and day strings; no field holds it as a single value.
     */
    private String year;
    private String mouth;
    private String day;
    private String is_normal;
    private String stime;
    private String etime;
    private String remark;
    private String explain;
    private String dkdt;
    private String normal_stime;
    private String normal_etime;

    public OAAttendanceRecordListBean() {
    }

    /**
     * Must read the fields in the same order as writeToParcel; for example, reading status before
     * pid would give pid the status value and status the pid value.
     */
    protected OAAttendanceRecordListBean(Parcel in) {
        member_id = in.readString();
        set_type = in.readString();
        pid = in.readString();
        status = in.readString();
        year = in.readString();
        mouth = in.readString();
        day = in.readString();
        is_normal = in.readString();
        stime = in.readString();
        etime = in.readString();
        remark = in.readString();
        explain = in.readString();
        dkdt = in.readString();
        normal_stime = in.readString();
        normal_etime = in.readString();
    }

    public String getMember_id() {
        return member_id;
    }

    public String getSet_type() {
        return set_type;
    }

    public String getPid() {
        return pid;
    }

    public String getStatus() {
        return status;
    }

    public String getYear() {
        return year;
    }

    public String getMouth() {
        return mouth;
    }

    public String getDay() {
        return day;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field has to be added here and in the Parcel constructor at the same place in
        // the order.
        dest.writeString(member_id);
        dest.writeString(set_type);
        dest.writeString(pid);
        dest.writeString(status);
        dest.writeString(year);
        dest.writeString(mouth);
        dest.writeString(day);
        dest.writeString(is_normal);
        dest.writeString(stime);
        dest.writeString(etime);
        dest.writeString(remark);
        dest.writeString(explain);
        dest.writeString(dkdt);
        dest.writeString(normal_stime);
        dest.writeString(normal_etime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAAttendanceRecordListBean> CREATOR = new Creator<OAAttendanceRecordListBean>() {
        @Override
        public OAAttendanceRecordListBean createFromParcel(Parcel in) {
            return new OAAttendanceRecordListBean(in);
        }

        @Override
        public OAAttendanceRecordListBean[] newArray(int size) {
            return new OAAttendanceRecordListBean[size];
        }
    };

    /**
     * These getters sit after CREATOR but serve the same fields; their place in the file has no
     * effect on the parcel order.
     */
    public String getIs_normal() {
        return is_normal;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public String getRemark() {
        return remark;
    }

    public String getExplain() {
        return explain;
    }

    public String getDkdt() {
        return dkdt;
    }

    public String getNormal_stime() {
        return normal_stime;
    }

    public String getNormal_etime() {
        return normal_etime;
    }
}
