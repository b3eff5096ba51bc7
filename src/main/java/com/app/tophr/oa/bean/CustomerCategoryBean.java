/*
 * Holds one category with read-only getters; sort is text, not a number, and every field defaults
 * to null.
 */
package com.app.tophr.oa.bean;

/** A customer category. */
public class CustomerCategoryBean {
    private String id;
    private String category_name;
    private String sort;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getSort() {
        return sort;
    }
}
