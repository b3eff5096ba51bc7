package com.app.tophr.city.bean;

/**
 * An office message of one company. read 1 when read; type 400-410 names its kind.
 */
public class MessageBoxOaCompanyMsgListBean {
    public String title;
    public String body;
    public String time;
    public int read;
    public int type;
}
