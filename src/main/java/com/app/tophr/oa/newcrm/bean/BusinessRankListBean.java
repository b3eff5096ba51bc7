package com.app.tophr.oa.newcrm.bean;

/** One place of the deals leaderboard; an empty one pads the top 3. */
public class BusinessRankListBean {
    private String member_id;
    private String member_name;
    private String amount;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getAmount() {
        return amount;
    }
}
