package com.app.tophr.bean;

import java.util.List;

/**
 * One moment in a feed: its author, text, images or video, place, time and replies.
 */
public class Moments {
    public String mid;
    public String member_id;
    public String nickname;
    public String avatar;
    public String content;
    public List<String> images;
    public String movie;
    public String location;
    public String time;
    public List<Replay> reply;
}
