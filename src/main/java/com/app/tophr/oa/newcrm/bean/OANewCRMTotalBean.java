/*
 * Carries the reply of GetOANewCRMTotalInfoBiz: sums and counts kept as the server's strings, the
 * ranked members shown by OANewCRMTotalLeaderboardAdapter, and the per-period deal counts that
 * OaCrmTotalStackBarChartView draws.
 */
package com.app.tophr.oa.newcrm.bean;

import java.util.List;

/** The CRM overview: amounts, counts, the deals leaderboard and the deals per period. */
public class OANewCRMTotalBean {
    private String total_amount;
    private String done_amount;
    private String customer_total_num;
    private String business_total_num;
    private List<BusinessRankListBean> business_rank_list;
    /**
     * Neither list is initialised here, so each is null until filled; the chart's setData treats
     * null as an empty list.
     */
    private List<BusinessTotalListBean> business_total_list;

    public String getTotal_amount() {
        return total_amount;
    }

    public String getDone_amount() {
        return done_amount;
    }

    public String getCustomer_total_num() {
        return customer_total_num;
    }

    public String getBusiness_total_num() {
        return business_total_num;
    }

    public List<BusinessRankListBean> getBusiness_rank_list() {
        return business_rank_list;
    }

    public List<BusinessTotalListBean> getBusiness_total_list() {
        return business_total_list;
    }
}
