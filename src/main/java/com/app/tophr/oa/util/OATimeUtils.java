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

    /** Reads a time of day "HH:mm" in milliseconds; 0 when it can't be read. */
    public static long getLongTime(String time) {
        return getTimestamp(time, "HH:mm");
    }

    /** The time of day "HH:mm" the given minutes later. */
    public static String getNextMinuteTime(String time, int minutes) {
        return getTime(getLongTime(time) + minutes * 60000L, "HH:mm");
    }

    /** The time of day "HH:mm" the given minutes earlier. */
    public static String getLastMinuteTime(String time, int minutes) {
        return getTime(getLongTime(time) - minutes * 60000L, "HH:mm");
    }

    /** Whole hours from the first time of day "HH:mm" to the second. */
    public static long getTimeDifference2(String start, String end) {
        return (getLongTime(end) - getLongTime(start)) / 3600000L;
    }

    /** Reads a time written with the pattern, in milliseconds; 0 when it can't be read. */
    public static long getLongTime(String time, String pattern) {
        return getTimestamp(time, pattern);
    }

    /** The time written in one pattern, rewritten in another; "" where it doesn't parse. */
    public static String resetPattern(String time, String from, String to) {
        try {
            return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(time));
        } catch (Exception e) {
            return "";
        }
    }

    /** The "HH:mm:ss" time one second later. */
    public static String getNextSSTime(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            return format.format(new java.util.Date(format.parse(time).getTime() + 1000));
        } catch (Exception e) {
            return time;
        }
    }

    /** The "HH:mm" time halfway between two "HH:mm" times. */
    public static String getCenterTime(String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            long s = format.parse(start).getTime();
            return format.format(new Date(s + (format.parse(end).getTime() - s) / 2));
        } catch (Exception e) {
            return "";
        }
    }
}
