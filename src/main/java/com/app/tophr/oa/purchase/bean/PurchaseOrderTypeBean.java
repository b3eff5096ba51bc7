/*
 * Holds one purchase category as read from the server: its id, name and owning company, and the
 * int that groups it for statistics.
 */
package com.app.tophr.oa.purchase.bean;

/** A purchase category and the statistics category (1-4) it counts under. */
public class PurchaseOrderTypeBean {
    private String id;
    private String category_name;
    private String company_id;
    private int total_category_id;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public int getTotal_category_id() {
        return total_category_id;
    }
}
