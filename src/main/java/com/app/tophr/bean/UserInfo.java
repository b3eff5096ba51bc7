package com.app.tophr.bean;

/**
 * The logged-in user's profile as the backend sends it.
 */
public class UserInfo implements java.io.Serializable {
    public String member_id;
    public String avatar;
    public String name;
    public String nickname;
    public String store_name;
    public int auth;
    public String mobile;
    /** The login name: the bound phone number. */
    public String member_name;
}
