package com.app.tophr.oa.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for the office screens. The backend sends times as Unix seconds in strings;
 * the time picker hands over milliseconds.
 */
public class OATimeUtils {
    /** Formats a time in milliseconds with the pattern. */
    public static String getTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Formats a time given in Unix seconds; an empty or non-numeric value gives "". */
    public static String getTime(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            return getTime(Long.parseLong(seconds.trim()) * 1000L, pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Reads a time written with the pattern, in milliseconds; 0 when it can't be read. */
    public static long getTimestamp(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
