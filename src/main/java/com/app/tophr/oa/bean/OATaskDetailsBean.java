package com.app.tophr.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A task: status 1 running, 2 completed, 3 passed, 5 timed out, 6 refused; my roles in it
 * ("1" creator, "2" principal, "3" participant, "4" noticed, "5" reviewer); times in Unix seconds.
 */
public class OATaskDetailsBean {
    public String title;
    public String status;
    public ArrayList<String> role;
    public List<OAAvatarBean> noticer;
    public List<OAAvatarBean> partin;
    public String charger;
    public String checker;
    public String content;
    public String start_time;
    public String end_time;
    public ArrayList<String> pic = new ArrayList<>();
    public ArrayList<OAAnnexBean> attach = new ArrayList<>();
    public String comment_count;
}
