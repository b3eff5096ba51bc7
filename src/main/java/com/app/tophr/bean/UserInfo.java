/*
 * Holds the profile as plain public fields and is Serializable, so it can travel by Java
 * serialization, while MemberDetail carries it through Gson when parcelled.
 */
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
    public String member_name;
    public int friend_to_realname;
    public int vip;
    public int stranger_to_circle;
    public int stranger_to_photo;
    public int stranger_to_work;
    public int stranger_to_card;
}
