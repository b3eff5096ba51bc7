package com.app.tophr.oa.bean;

/** One change to the company's permissions. */
public class OAPermissionDynamicBean {
    public String content;
    public String time;
}
