package com.app.tophr.oa.bean;

/** A camera ("视野") of the company or shared with it. */
public class OACameraBean {
    public String id;
    public String name;
    public String status;
}
