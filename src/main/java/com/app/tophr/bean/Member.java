package com.app.tophr.bean;

/**
 * The owner of a moments page: avatar, cover, name, the work entry shown in the header and the
 * linked news desk and shop.
 */
public class Member {
    public String member_id;
    public String avatar;
    public String moment_cover;
    public String nickname;
    public int auth;
    public String work_in_moments;
    public String work_type;
    public News news;
    public Store store;

    public static class News {
        public String news_name;
        public String news_id;
    }

    public static class Store {
        public String store_name;
        public String store_id;
        public String company_id;
        public int status;
    }
}
