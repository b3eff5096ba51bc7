package com.app.tophr.bean;

/**
 * A company in the office message box; is_new 1 when it has unread messages.
 */
public class MsgBoxCompany {
    public String store_name;
    public String add_time;
    public String logo;
    public int is_new;
}
