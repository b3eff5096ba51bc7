package com.app.tophr.bean;

/**
 * A friend application: who applied to whom, its type (1 received from the phone book, 2 sent or
 * received in the app) and status (0 waiting, 1 accepted, 2 or -1 refused or expired).
 */
public class ApplyFriend {
    public String id;
    public int apply_status;
    public int apply_type;
    public String apply_member_id;
    public String member_id;
    public String friend_id;
    public String nickname;
    public String avatar;
    public String message;
}
