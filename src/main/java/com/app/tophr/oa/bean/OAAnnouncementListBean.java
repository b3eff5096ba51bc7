package com.app.tophr.oa.bean;

import java.util.List;


/**
 * A page of announcements and the count of unread ones.
 */
public class OAAnnouncementListBean {
    public int notice_unread_count;
    public List<Data> data;

    public static class Data {
        public String id;
        public String title;
        public String content;
        public String author;
        public String time;
        public int is_new;
        public List<String> pic;
    }
}
