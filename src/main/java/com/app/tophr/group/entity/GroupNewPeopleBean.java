/*
 * Holds one join request's member id, name and avatar. The member id is what
 * GroupNewPeopleActivity sends when it answers the request.
 */
package com.app.tophr.group.entity;

/**
 * A person asking to join the organisation.
 */
public class GroupNewPeopleBean {
    private String member_id;
    private String name;
    private String avatar;

    public String getMember_id() {
        return member_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
