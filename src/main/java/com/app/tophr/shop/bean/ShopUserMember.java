package com.app.tophr.shop.bean;

/**
 * A member of a shop's staff: current_role 1 marks the one in charge, role_name names the role.
 */
public class ShopUserMember {
    private String avatar;
    private String name;
    private int current_role;
    private String role_name;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getCurrent_role() {
        return current_role;
    }

    public String getRole_name() {
        return role_name;
    }
}
