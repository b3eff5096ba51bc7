package com.app.tophr.oa.bean;

/**
 * One work record of the company: who, what, when.
 */
public class PeopleRecordListBean {
    public String name;
    public String content;
    public String time;
}
