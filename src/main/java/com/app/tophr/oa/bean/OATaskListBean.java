package com.app.tophr.oa.bean;

/** A task row; is_new 1 while unread. */
public class OATaskListBean {
    public String id;
    public String title;
    public String time;
    public int is_new;
}
