package com.app.tophr.oa.bean;

import java.util.List;

/** My groups, and the jobs of the company with the permission groups each job holds. */
public class OAPermissionJobListBean {
    /**
     * These fields have no setters, so they are filled only reflectively, as JSON parsing does; a
     * list absent from the reply stays null.
     */
    private List<MyAllgroupBean> myallgroup;
    private List<MyjobclassBean> myjobclass;

    public List<MyAllgroupBean> getMyallgroup() {
        return myallgroup;
    }

    public List<MyjobclassBean> getMyjobclass() {
        return myjobclass;
    }

    public static class MyAllgroupBean {
        public String id;
        public String name;
    }

    public static class MyjobclassBean {
        private String name;
        private List<GroupBean> group;

        public String getName() {
            return name;
        }

        public List<GroupBean> getGroup() {
            return group;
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
}
