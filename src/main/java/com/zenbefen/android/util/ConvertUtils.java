/*
 * Each parser trims the text and catches every exception, so a null text ends in the default like
 * any unparsable text. The integer parsers retry through Double, which lets decimal texts through,
 * truncated.
 */
package com.zenbefen.android.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Lenient conversions of server and config texts; a text that does not parse gives the default.
 */
public class ConvertUtils {

    /** "1" and "true" (any case) are true; "0", "false", empty and other texts give def. */
    public static boolean toBoolean(String value, boolean def) {
        if (value == null) return def;
        // Surrounding spaces are ignored, so " TRUE " is true.
        String v = value.trim();
        if ("1".equals(v) || "true".equalsIgnoreCase(v)) return true;
        if ("0".equals(v) || "false".equalsIgnoreCase(v)) return false;
        return def;
    }

    public static boolean toBoolean(String value) {
        return toBoolean(value, false);
    }

    public static int toInt(String value, int def) {
        try {
            // null makes trim() throw, and the same happens in the retry below, so null returns
            // def.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            try {
                // Casting truncates toward zero, e.g. "3.9" gives 3 and "-3.9" gives -3; values
                // out of range saturate, e.g. "1e10" gives Integer.MAX_VALUE.
                return (int) Double.parseDouble(value.trim());
            } catch (Exception e2) {
                return def;
            }
        }
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            try {
                // Same truncation as toInt, but with a fixed default of 0.
                return (long) Double.parseDouble(value.trim());
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    public static float toFloat(String value, float def) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static float toFloat(String value) {
        return toFloat(value, 0);
    }

    public static double toDouble(String value, double def) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** value rounded half-up to scale decimals, e.g. round(1.25f, 1) is 1.3. */
    public static double round(double value, int scale) {
        // Double.toString gives the shortest decimal text for the value, so 2.675 rounds to 2.68;
        // new BigDecimal(2.675) would hold the binary value just below it and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The first non-empty text, or "". */
    public static String outFirstNotEmpty(String... values) {
        for (String value : values) {
            // Both null and "" are skipped, but whitespace such as " " counts as text and is
            // returned.
            if (!TextUtils.isEmpty(value)) return value;
        }
        return "";
    }
}
