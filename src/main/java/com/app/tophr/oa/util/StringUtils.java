package com.app.tophr.oa.util;

/** Checks of typed-in values. */
public class StringUtils {

    /** True for a whole number or one with one or two decimals, e.g. "12", "12.5", "12.05". */
    public static boolean judgeTwoDecimal(String value) {
        return value != null && value.matches("\\d+(\\.\\d{1,2})?");
    }
}
