package com.app.tophr.city.bean;

/**
 * A customer's comment on the shop, with the shop's reply.
 */
public class MessageBoxAppraiseComment {
    public Member member;
    public String add_time;
    public String comment;
    public Reply reply;

    public static class Member {
        public String avatar;
        public String nickname;
    }

    public static class Reply {
        public String comment;
    }
}
