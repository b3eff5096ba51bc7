package com.app.tophr.bean;

/**
 * One entry of my message list. message_type: 0 a leave-message chat, 1/2 my orders, 3/4 my
 * shop's orders, 10 a link.
 */
public class MyMessage {
    public int message_type;
    public String from_member_id, to_member_id, avatar;
    public String message_title, message_body, message_time, msg_count, url;
}
