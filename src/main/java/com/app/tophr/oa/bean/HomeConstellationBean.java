package com.app.tophr.oa.bean;

/** A constellation that can be picked. */
public class HomeConstellationBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
