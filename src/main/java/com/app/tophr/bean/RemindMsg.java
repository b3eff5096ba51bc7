package com.app.tophr.bean;

/**
 * The new-reply reminder in the own moments header: how many, and the newest replier's avatar.
 */
public class RemindMsg {
    public String reply_num;
    public String reply_avatar;
}
