package com.app.tophr.oa.bean;

/**
 * A received work log. type: 1 日志, 2 周志, 3 月志.
 */
public class OALogPeopleDetailsBean {
    public int type;
    public String title;
    public String description;
    public String time;
}
