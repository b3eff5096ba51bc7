package com.app.tophr.oa.bean;

/**
 * 公司制度: title, content and time (seconds).
 */
public class OAPolicyListBean {
    public String title;
    public String content;
    public String time;
}
