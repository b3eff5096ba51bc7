/*
 * Read-only holder of a job's id, name and salary, filled from JSON by the list parser and
 * offering no setters.
 */
package com.app.tophr.oa.hr.bean;

/** A job the company has posted. */
public class OAHRJobBean {
    private String id;
    private String name;
    private String salary;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSalary() {
        return salary;
    }
}
