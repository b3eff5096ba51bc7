package com.app.tophr.bean;

/**
 * A contact of my friends list.
 */
public class CommunicationUser {
    private String id;
    private String headUrl;
    private String userName;

    public String getId() {
        return id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserName() {
        return userName;
    }
}
