package com.app.tophr.bean;

/**
 * An image of a release or shop page: x2 is a local file still to upload, id the server's image.
 */
public class Banner {
    public String x2;
    public String id;
}
