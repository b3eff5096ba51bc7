package com.app.tophr.oa.bean;

/**
 * The attendance rule that the exception report refers to.
 */
public class OAAttendanceSettingBean {
    private String sign_pid;

    public String getSign_pid() {
        return sign_pid;
    }

}
