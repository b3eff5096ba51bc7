package com.app.tophr.oa.bean;

import java.util.List;


/**
 * A meeting: content, minutes, participants, pictures, attachments and my attendance (member_status).
 */
public class OAMeetingDetailsBean {
    public String content;
    public String record_content;
    public String member_name;
    public String status;
    public String member_status;
    public String comment_count;
    public List<OAMeetingPartBean> members;
    public List<String> pic;
    public List<String> record_pic;
    public List<OAAnnexBean> attach;
    public List<OAAnnexBean> record_attach;
}
