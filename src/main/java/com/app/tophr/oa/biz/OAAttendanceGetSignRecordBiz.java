package com.app.tophr.oa.biz;

/**
 * Attendance request that the company home only declares a field of and never sends.
 */
public class OAAttendanceGetSignRecordBiz {
}
