package com.app.tophr.oa.bean;

import java.util.List;


/**
 * An approval with its checkers.
 */
public class OAApproveDetailsBean {
    public List<OAApproveDetailsCheckerBean> checker;
}
