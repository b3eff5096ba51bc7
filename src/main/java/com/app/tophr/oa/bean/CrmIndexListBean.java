package com.app.tophr.oa.bean;

/** A CRM customer row: status 1 a customer of the company, 0 a record that can only be removed. */
public class CrmIndexListBean {
    private String id;
    private String name;
    private String contacts;
    private int status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContacts() {
        return contacts;
    }

    public int getStatus() {
        return status;
    }
}
