/*
 * Holds one tracker's id and name as GetCustomerTrackerBiz returns them; the setters also let code
 * build an entry itself.
 */
package com.app.tophr.oa.newcrm.bean;

/** A member who follows customers (filter by tracker). */
public class OANewCRMCustomerTrackerBean {
    private String tracker_id;
    private String tracker_name;

    public String getTracker_id() {
        return tracker_id;
    }

    public String getTracker_name() {
        return tracker_name;
    }
    public void setTracker_id(String tracker_id) {
        this.tracker_id = tracker_id;
    }

    public void setTracker_name(String tracker_name) {
        this.tracker_name = tracker_name;
    }

}
