package com.app.tophr.shop.bean;

/**
 * 店铺评论: the commenting member, the text and when it was written.
 */
public class Comment {
    public String member_id;
    public String nickname;
    public String avatar;
    public String comment;
    public String add_time;
}
