package com.app.tophr.oa.bean;

/** A job as the job editor lists it, with its permission groups. */
public class PermissionJobListBean {
    private String name;
    public boolean isselect;

    public String getName() {
        return name;
    }

    public static class GroupBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
