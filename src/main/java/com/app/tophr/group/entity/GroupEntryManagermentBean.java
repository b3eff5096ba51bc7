/*
 * Holds an organisation's structure as read from a response: its own id, one parent entry and a
 * list of child entries. The parent and each child carry the same three fields, id, log and
 * orgnize_name, but they are separate nested types. Only getters are offered.
 */
package com.app.tophr.group.entity;

import java.util.List;

/**
 * An organisation's structure: its id, its parent (an empty id when it has none) and its children.
 */
public class GroupEntryManagermentBean {
    private String id;
    /**
     * Stays null if nothing assigns it, so callers should check it before reading the parent's id.
     */
    private ParentInfoBean parent_info;
    /**
     * Stays null if nothing assigns it. It can also be empty for an organisation with no children.
     */
    private List<ChildInfoBean> child_info;

    public String getId() {
        return id;
    }

    public ParentInfoBean getParent_info() {
        return parent_info;
    }

    public List<ChildInfoBean> getChild_info() {
        return child_info;
    }

    public static class ParentInfoBean {
        private String id;
        private String log;
        private String orgnize_name;

        public String getId() {
            return id;
        }

        public String getLog() {
            return log;
        }

        public String getOrgnize_name() {
            return orgnize_name;
        }
    }

    public static class ChildInfoBean {
        private String id;
        private String log;
        private String orgnize_name;

        public String getId() {
            return id;
        }

        public String getLog() {
            return log;
        }

        public String getOrgnize_name() {
            return orgnize_name;
        }
    }
}
