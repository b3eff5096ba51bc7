package com.app.tophr.oa.bean;

/**
 * A tracking entry of an approval: who wrote what, when, and to whom it replies.
 */
public class ApproveTrackListBean {
    private int id;
    private String member_id;
    private String member_name;
    private String avatar;
    private String content;
    private String reply_member_name;
    private String time;

    public int getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getReply_member_name() {
        return reply_member_name;
    }

    public String getTime() {
        return time;
    }
}
