package com.app.tophr.oa.bean;

/**
 * Attendance data that the company home only declares a field of and never reads.
 */
public class RestInfoBean {
}
