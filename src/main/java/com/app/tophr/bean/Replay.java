package com.app.tophr.bean;

/**
 * A reply under a moment; to_nickname is set when it answers another reply.
 */
public class Replay {
    public String id;
    public String member_id;
    public String nickname;
    public String to_nickname;
    public String content;
}
