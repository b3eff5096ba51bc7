package com.app.tophr.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from the server, which sends them as Unix seconds.
 */
public class TimeUtil {

    /** "1700000000" gives "2023-11-14"; text that is no number comes back as it is. */
    public static String covertDate(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /** "1700000000" gives "2023-11-14 22:13"; text that is no number comes back as it is. */
    public static String convertTime(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
