package com.app.tophr.bean;

/**
 * A contact of the phone's address book: name and number.
 */
public class Contact {
    private final String mName;
    private final String mPhoneNum;

    public Contact(String name, String phoneNum) {
        mName = name;
        mPhoneNum = phoneNum;
    }

    public String getName() {
        return mName;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }
}
