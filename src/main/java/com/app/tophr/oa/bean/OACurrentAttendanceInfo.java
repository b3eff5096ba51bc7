/*
 * Holds today's attendance state as private fields with getters only, so values can be set only by
 * reflection, as in JSON parsing. It groups counts and flags, the sign window times, the server
 * time, and nested objects: the shift, the list of sign places, and today's and go-out records,
 * which reuse the record type.
 */
package com.app.tophr.oa.bean;

import java.util.List;

/**
 * Today's attendance of the member: whether a group is set (is_set 2: none), work day or not, the shift, the sign places, today's record, the go-out record, the sign window and the server time.
 */
public class OACurrentAttendanceInfo {
    private int is_set;
    private int set_num;
    /**
     * Flags such as is_work, maneuver_open and face_check are strings, while is_set, status,
     * is_first and is_last are ints, so comparisons must use the matching type.
     */
    private String is_work;
    private String maneuver_open;
    private String face_check;
    private int status;
    private int is_first;
    private int is_last;
    /**
     * now is a long, unlike the time strings below, so it can hold a full timestamp; its unit is
     * not set here.
     */
    private long now;
    private String earliest_time;
    private String latest_time;
    private String change_time;
    private OAAttendenceGropBean set_info;
    private List<SignDetainBean> sign_detail;
    private OAAttendanceRecordListBean record_info;
    private OAAttendanceRecordListBean out_record_info;

    public int getIs_set() {
        return is_set;
    }

    public int getSet_num() {
        return set_num;
    }

    public String getIs_work() {
        return is_work;
    }

    public String getManeuver_open() {
        return maneuver_open;
    }

    public String getFace_check() {
        return face_check;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_first() {
        return is_first;
    }

    public int getIs_last() {
        return is_last;
    }

    public long getNow() {
        return now;
    }

    public String getEarliest_time() {
        return earliest_time;
    }

    public String getLatest_time() {
        return latest_time;
    }

    public String getChange_time() {
        return change_time;
    }

    public OAAttendenceGropBean getSet_info() {
        return set_info;
    }

    public List<SignDetainBean> getSign_detail() {
        return sign_detail;
    }

    public OAAttendanceRecordListBean getRecord_info() {
        return record_info;
    }

    public OAAttendanceRecordListBean getOut_record_info() {
        return out_record_info;
    }

}
