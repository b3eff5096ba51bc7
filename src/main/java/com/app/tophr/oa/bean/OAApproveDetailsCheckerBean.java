package com.app.tophr.oa.bean;


/**
 * A checker of an approval: status 0 still to decide; position is their place in the chain.
 */
public class OAApproveDetailsCheckerBean {
    public int status;
    public String phone;
    public int position;
}
