package com.app.tophr.oa.bean;


/**
 * A comment or reply under an announcement, event, meeting or approval.
 */
public class OACommentListBean {
    public String id;
    public String member_id;
    public String member_name;
    public String avatar;
    public String content;
    public String time_format;
    public String friend;
    public String reply_member_id;
    public String reply_member_name;
}
