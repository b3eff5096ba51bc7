/*
 * Holds the full detail of one vote as read-only data. The fields are private and have only
 * getters, so values arrive only by reflective parsing. status, check and is_multi come as
 * strings, while vote_count is an int and options and member_in are lists.
 */
package com.app.tophr.oa.bean;

import java.util.ArrayList;

/**
 * A vote: who launched it, its subject, time range, options, state (status 0 not started, 1
 * running, 2 ended; check 0 unaudited, 2 refused), whether I voted, the vote count and the
 * participants' names.
 */
public class OAVoteDetailsBean {
    private String id;
    private String avatar;
    private String member_name;
    private String member_id;
    private String friend;
    private String time_start;
    private String time_end;
    private String status;
    private String is_multi;
    private String subject;
    private String check;
    private String vote;
    private int vote_count;
    private ArrayList<OAVoteOptionsBean> options;
    /**
     * Names of the participants; this stays null if the reply leaves them out.
     */
    private ArrayList<String> member_in;

    public String getId() {
        return id;
    }

    /**
     * Returns this list itself, not a copy, so a caller that edits it changes the bean.
     */
    public ArrayList<OAVoteOptionsBean> getOptions() {
        return options;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getFriend() {
        return friend;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_multi() {
        return is_multi;
    }

    public String getSubject() {
        return subject;
    }

    public String getCheck() {
        return check;
    }

    public String getVote() {
        return vote;
    }

    /**
     * This is 0 when the reply carries no count, since an int field has no null state.
     */
    public int getVote_count() {
        return vote_count;
    }

    public ArrayList<String> getMember_in() {
        return member_in;
    }
}
