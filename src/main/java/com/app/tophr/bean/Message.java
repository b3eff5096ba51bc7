package com.app.tophr.bean;

/**
 * A message left for a member: its type, the sender's avatar, the text and when it was sent.
 */
public class Message {
    public int type;
    public String avatar;
    public String content;
    public String createtime;

    public int getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
