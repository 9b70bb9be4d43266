package com.zenbefen.android.factory.util;

import com.zenbefen.android.util.ConvertUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times given as Unix seconds, shown relative to now.
 */
public class MXUTimeFormatUtil {

    /**
     * Under a minute ago "刚刚", then "n分钟前", "n小时前", "n天前" (under a week); older times as
     * "MM-dd" this year and "yyyy-MM-dd" before. An empty or bad value gives "".
     */
    public static String getChangeChengTime(String seconds) {
        long time = ConvertUtils.toLong(seconds) * 1000L;
        if (time <= 0) {
            return "";
        }
        long diff = (System.currentTimeMillis() - time) / 1000L;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return diff / 60 + "分钟前";
        }
        if (diff < 86400) {
            return diff / 3600 + "小时前";
        }
        if (diff < 7 * 86400) {
            return diff / 86400 + "天前";
        }
        return format(time, isThisYear(time) ? "MM-dd" : "yyyy-MM-dd");
    }

    /** An event's start: "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" otherwise; "" for a bad value. */
    public static String getChangeChengSpotTime(String seconds) {
        long time = ConvertUtils.toLong(seconds) * 1000L;
        if (time <= 0) {
            return "";
        }
        return format(time, isThisYear(time) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    private static boolean isThisYear(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
