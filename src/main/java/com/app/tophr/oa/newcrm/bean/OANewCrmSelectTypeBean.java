/*
 * One bean type serves the category, intention and source lists of the customer filter; each entry
 * carries its id and sort plus the name field of its own list, and GetCustomerIntentionBiz parses
 * intention entries into it.
 */
package com.app.tophr.oa.newcrm.bean;

/** One choice of the customer filter: a category, an intention or a source. */
public class OANewCrmSelectTypeBean {
    private String id;
    private String category_name;
    private String intention_name;
    private String source_name;
    private String sort;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getIntention_name() {
        return intention_name;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getSort() {
        return sort;
    }
    /**
     * The setters let screens build choices in code as well as read them from replies.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setIntention_name(String intention_name) {
        this.intention_name = intention_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
