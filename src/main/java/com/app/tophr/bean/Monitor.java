package com.app.tophr.bean;

/**
 * A monitor group.
 */
public class Monitor {
    public String monitor_group_name;
}
