package com.app.tophr.oa.bean;


/**
 * An attachment: file name, download URL and size.
 */
public class OAAnnexBean {
    public String name;
    public String url;
    public String size;
}
