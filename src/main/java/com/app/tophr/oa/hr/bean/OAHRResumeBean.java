package com.app.tophr.oa.hr.bean;

/** A resume received for one of the company's jobs. */
public class OAHRResumeBean {
    private String id;
    private String name;
    private String job_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getJob_name() {
        return job_name;
    }
}
