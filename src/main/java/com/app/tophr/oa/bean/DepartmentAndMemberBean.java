/*
 * Models one node of a department tree: each department lists its members and its sub-departments,
 * which are this same type nested to any depth. Unset ids are 0.
 */
package com.app.tophr.oa.bean;

import java.util.List;

/** A department with its members and sub-departments (the roster tree). */
public class DepartmentAndMemberBean {
    public int id;
    public int parent_id;
    public int charger_id;
    public String title;
    public String parent_name;
    public String charger;
    public List<Members> members;
    public List<DepartmentAndMemberBean> sub;

    public static class Members {
        public int id;
        public String name;
        public String phone;
        public String avatar;
        public String friend;
        public boolean ischarge;
    }
}
