/*
 * Pairs an organisation category's id with its display name, with getters only.
 */
package com.app.tophr.group.entity;

/**
 * An organisation category.
 */
public class GroupTypeBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
