package com.app.tophr.oa.bean;

/** A person on a task: id and name. */
public class OAAvatarBean {
    public String member_id;
    public String name;
}
