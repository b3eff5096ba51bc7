package com.app.tophr.oa.bean;

import java.util.List;


/**
 * An approval template: its name and controls.
 */
public class OAApproveFormDetailBean {
    public String id;
    public String name;
    public List<OAAddControlBean> components;
}
