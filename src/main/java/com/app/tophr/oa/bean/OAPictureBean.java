package com.app.tophr.oa.bean;


/**
 * An uploaded picture: its URL.
 */
public class OAPictureBean {
    public String img;
}
