package com.app.tophr.city.bean;

/**
 * 消息盒子首页: the latest message of each of the four boxes.
 */
public class MessageBoxIndexBean {
    public Summary order;
    public Summary news;
    public Summary store;
    public Summary account;

    /** The latest message of one box; is_new 1 when it is unread. */
    public static class Summary {
        public String message_body;
        public int is_new;
    }
}
