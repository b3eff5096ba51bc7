package com.app.tophr.oa.bean;

import java.util.List;


/**
 * An announcement with its pictures and attachments.
 */
public class OAAnnouncementDetailsBean {
    public String title;
    public String author;
    public String time;
    public String content;
    public String views;
    public String comment_count;
    public List<String> pic;
    public List<OAAnnexBean> file;
}
