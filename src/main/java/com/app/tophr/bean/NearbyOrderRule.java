package com.app.tophr.bean;

/**
 * A sort rule of the nearby list.
 */
public class NearbyOrderRule {
    public String name;
}
