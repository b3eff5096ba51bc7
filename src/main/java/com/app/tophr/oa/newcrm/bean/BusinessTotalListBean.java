package com.app.tophr.oa.newcrm.bean;

/** Deals of one period: a year, or a quarter or month of it. */
public class BusinessTotalListBean {
    private String year_id;
    private String quarter_id;
    private String month_id;
    private int business_count;

    public String getYear_id() {
        return year_id;
    }

    public String getQuarter_id() {
        return quarter_id;
    }

    public String getMonth_id() {
        return month_id;
    }

    public int getBusiness_count() {
        return business_count;
    }
}
