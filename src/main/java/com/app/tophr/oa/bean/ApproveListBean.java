package com.app.tophr.oa.bean;


/**
 * A row of an approval list: who asked, what, when, and where it stands.
 */
public class ApproveListBean {
    public String id;
    public String type;
    public String status;
    public String checkStatus;
    public String title;
    public String member_name;
    public String member_id;
    public String time;
    public String avatar;
    public String friend;
    public int is_new;
    public int new_read;
    public String approve_type;
}
