package com.app.tophr.oa.hr.bean;

/** An HR message reminder: a resume sent (send_id) for a job. */
public class OAHRMessageBean {
    private String send_id;
    private String content;
    private String time;

    public String getSend_id() {
        return send_id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
