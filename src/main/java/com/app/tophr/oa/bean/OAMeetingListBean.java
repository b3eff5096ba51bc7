package com.app.tophr.oa.bean;

/**
 * 会议: title, content and time (seconds).
 */
public class OAMeetingListBean {
    public String title;

    public String time;
}
