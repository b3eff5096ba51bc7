package com.app.tophr.oa.bean;

import java.util.List;

/** A page of reports with the unread count and the new-report flag ("1"). */
public class OAReportListBean {
    public List<Data> data;
    public String red_label;
    public int report_unread_count;

    public static class Data {
        public String id;
        public String title;
        public String member_name;
        public String time;
    }
}
