package com.app.tophr.oa.bean;


/**
 * A participant of a meeting and whether they attend.
 */
public class OAMeetingPartBean {
    public String member_id;
    public String name;
    public String avatar;
    public String status;
}
