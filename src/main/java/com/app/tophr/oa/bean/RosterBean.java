package com.app.tophr.oa.bean;

/** One row of the roster tree: a department (isMember 0) or a member (isMember 1). */
public class RosterBean {
    public int id;
    public int parent_id;
    public int charger_id;
    public int member_id;
    public String title;
    public String parent_name;
    public String charger;
    public String member_name;
    public String member_phone;
    public String member_avatar;
    public String member_friend;
    public int isMember;
    public int isCharger;
    public boolean isChecked;
    /** Set by RosterAdapter: no row of the list has this row as its parent. */
    boolean leaf = true;

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }
}
