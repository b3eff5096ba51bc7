package com.app.tophr.oa.bean;

/** A permission group: id, name and type ("0" for full). */
public class OAPermissionListBean {
    public String id;
    public String name;
    public String type;
}
