/*
 * Holds one contact and is filled through its setters; only the id, head URL and user name can be
 * read back, while the telephone and the friend flag are set but have no getter here.
 */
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

    /**
     * Set only through setTelephone and setFriend; friend stays false until it is set.
     */
    private String telephone;
    private boolean friend;

    public void setId(String id) {
        this.id = id;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
