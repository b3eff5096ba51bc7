package com.app.tophr.oa.bean;

import java.util.List;


/**
 * A news item or event with its pictures and attachments; status 1 shown, 0 hidden.
 */
public class OAEventsDetailsBean {
    public String title;
    public String author;
    public String content;
    public String views;
    public String comment_count;
    public String status;
    public List<String> pic;
    public List<OAAnnexBean> file;
}
