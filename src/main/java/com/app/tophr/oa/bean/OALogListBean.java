package com.app.tophr.oa.bean;

/** One log row: who wrote it, what kind, when. */
public class OALogListBean {
    public String id;
    public String member_name;
    public String title;
    public String time;
}
