package com.app.tophr.oa.bean;

/** A customer source (where a customer came from). */
public class CustomSourceBean {
    private String id;
    private String source_name;
    private String sort;

    public String getId() {
        return id;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getSort() {
        return sort;
    }
}
