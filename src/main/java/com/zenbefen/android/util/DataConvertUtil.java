package com.zenbefen.android.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times: timestamps (milliseconds) to texts and back, and relative texts for recent times.
 */
public class DataConvertUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss", "HH:mm"};

    public static String getNowTime(String format) {
        return timestampToString(System.currentTimeMillis(), format);
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String timestampToString(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /** The text read with format as milliseconds; 0 when it does not parse. */
    public static long stringToTimestamp(String time, String format) {
        Date date = parse(time, format);
        return date == null ? 0 : date.getTime();
    }

    /** Reads time in any of the usual patterns (yyyy-MM-dd HH:mm:ss ... HH:mm) and writes it with format; "" if unreadable. */
    public static String formatTime(String time, String format) {
        for (String pattern : PATTERNS) {
            Date date = parse(time, pattern);
            if (date != null) return new SimpleDateFormat(format, Locale.CHINA).format(date);
        }
        return "";
    }

    /** Reads time with fromFormat and writes it with toFormat; "" if unreadable. */
    public static String formatTime(String time, String fromFormat, String toFormat) {
        Date date = parse(time, fromFormat);
        return date == null ? "" : new SimpleDateFormat(toFormat, Locale.CHINA).format(date);
    }

    /** True when time1 is later than time2, both read with format. */
    public static boolean compareTime(String time1, String time2, String format) {
        Date d1 = parse(time1, format);
        Date d2 = parse(time2, format);
        return d1 != null && d2 != null && d1.after(d2);
    }

    /** A relative text (刚刚, N分钟前, N小时前) within a day, otherwise the time written with format. */
    public static String getRefrshTime(long time, String format) {
        String relative = relative(time);
        return relative != null ? relative : timestampToString(time, format);
    }

    /** A relative text within a day, otherwise yyyy-MM-dd. */
    public static String standard_MixList(long time) {
        return getRefrshTime(time, "yyyy-MM-dd");
    }

    /** time is a timestamp in seconds; throws NumberFormatException when it is no number. */
    public static String standard_MixList(String time, String format) {
        return getRefrshTime(Long.parseLong(time.trim()) * 1000, format);
    }

    private static String relative(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 0 || diff >= 24 * 3600 * 1000L) return null;
        if (diff < 60 * 1000L) return "刚刚";
        if (diff < 3600 * 1000L) return diff / (60 * 1000L) + "分钟前";
        return diff / (3600 * 1000L) + "小时前";
    }

    private static Date parse(String time, String format) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(format)) return null;
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        sdf.setLenient(false);
        try {
            return sdf.parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
