package com.app.tophr.bean;

import android.graphics.Bitmap;

/**
 * One call of the phone's call log: name, number, date ("MM-dd" first line), type (1 in, 2 out,
 * 3 missed) and the head picture shown for it.
 */
public class Mdl_CallLog {
    private String userName, phoneNum, callDate;
    private int callType;
    private Bitmap head;

    public String getUserName() {
        return userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getCallDate() {
        return callDate;
    }

    public int getCallType() {
        return callType;
    }

    public Bitmap getHead() {
        return head;
    }

    public void setHead(Bitmap head) {
        this.head = head;
    }
}
