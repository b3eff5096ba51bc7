package com.app.tophr.city.bean;

/**
 * A store's keeper or manager; type "2" is a customer-service manager.
 */
public class Manager {
    public String member_id;
    public String name;
    public String nickname;
    public String type;
}
