package com.app.tophr.bean;

/**
 * Treasure records.
 */
public class DiscoverTreasureRecordBean {

    /** A treasure I sent: when, how many shares are left, the amount. */
    public static class TreasureOutBean {
        private String add_time, last_num, amount;

        public String getAdd_time() {
            return add_time;
        }

        public String getLast_num() {
            return last_num;
        }

        public String getAmount() {
            return amount;
        }
    }
}
