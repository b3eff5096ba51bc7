package com.app.tophr.oa.bean;

import java.util.List;

/** A page of logs that I sent or received. */
public class OALogBean {
    public List<OALogListBean> data;
}
