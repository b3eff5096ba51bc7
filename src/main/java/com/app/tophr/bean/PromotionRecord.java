package com.app.tophr.bean;

/**
 * A promotion record: status 1 registered, 0 not; the phone and the registration time.
 */
public class PromotionRecord {
    public int status;
    public String phone, regtime;
}
