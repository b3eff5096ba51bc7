package com.app.tophr.oa.bean;

/**
 * 大事记: title, content and time (seconds).
 */
public class OAEventsListBean {
    public String title;
    public String content;
    public String time;
    public String id;
}
