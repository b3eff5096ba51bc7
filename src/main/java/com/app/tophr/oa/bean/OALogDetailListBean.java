package com.app.tophr.oa.bean;

/** One log of a member, as the member's log pages list it. */
public class OALogDetailListBean {
    public String id;
    public String content;
    public String time;
}
