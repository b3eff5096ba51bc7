package com.app.tophr.utils;

import java.math.BigDecimal;

/**
 * Text helpers for amounts.
 */
public class StringUtils {
    /** a - b as an amount with two decimals; empty when either is no number or nothing is left. */
    public static String subtract(String a, String b) {
        try {
            BigDecimal d = new BigDecimal(a.trim()).subtract(new BigDecimal(b.trim()));
            return d.signum() > 0 ? d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
