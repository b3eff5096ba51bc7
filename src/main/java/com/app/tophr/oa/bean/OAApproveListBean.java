package com.app.tophr.oa.bean;


/**
 * A row of an approval list with its status.
 */
public class OAApproveListBean {
    public String id;
    public String avatar;
    public String title;
    public String time;
    public String status;
}
