package com.app.tophr.oa.bean;


/**
 * A line of a vote's results: the option and its share.
 */
public class OAVoteResultBean {
    public String title;
    public String result;
}
