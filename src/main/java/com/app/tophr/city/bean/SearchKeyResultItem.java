package com.app.tophr.city.bean;

/**
 * A store found by a keyword search.
 */
public class SearchKeyResultItem {
    public String store_name;
    public String praise;
    public String person_consume;
    public String comment_count;
    public String distance;
    public String address;
    public String store_type;
    public String logo;
}
