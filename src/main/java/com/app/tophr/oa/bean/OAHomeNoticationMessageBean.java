/*
 * Holds nine unread counts as ints with getters only, one per section; a count the source omits
 * stays 0, which reads the same as nothing unread.
 */
package com.app.tophr.oa.bean;

/**
 * Unread counts per part of an organisation's home.
 */
public class OAHomeNoticationMessageBean {
    /**
     * Without setters, these can only be filled by reflection, as in JSON parsing.
     */
    private int notice;
    private int rule;
    private int approve;
    private int report;
    private int task;
    private int meeting;
    private int vote;
    private int event;
    private int permission;

    public int getNotice() {
        return notice;
    }

    public int getRule() {
        return rule;
    }

    public int getApprove() {
        return approve;
    }

    public int getReport() {
        return report;
    }

    public int getTask() {
        return task;
    }

    public int getMeeting() {
        return meeting;
    }

    public int getVote() {
        return vote;
    }

    public int getEvent() {
        return event;
    }

    public int getPermission() {
        return permission;
    }
}
