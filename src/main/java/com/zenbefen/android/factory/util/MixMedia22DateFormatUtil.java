/*
 * Turns timestamps into display strings: relative phrases for recent times and fixed-pattern dates
 * otherwise, plus media durations and same-year day gaps. Most string entry points treat the input
 * as epoch seconds, multiply by 1000 and pass it to formatTime(long, String). That method buckets
 * the elapsed time into minutes, hours or days and appends localized suffixes from resources. All
 * methods are static, and each call builds its own SimpleDateFormat.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MixMedia22DateFormatUtil {

    public static String formatPatternTime(String datetime) {
        try {
            if (Util.isEmpty(datetime))
                return "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(datetime);
            return formatTime(date.getTime());
        } catch (Exception e) {
            // When the text does not match the date-time pattern, it is read instead as epoch
            // seconds.
            return formatTime(ConvertUtils.toLong(datetime) * 1000);
        }
    }

    public static String formatStampTime(String time) {
        if (Util.isEmpty(time))
            return "";
        return formatTime(ConvertUtils.toLong(time) * 1000);
    }

    public static String formatStampTime(String time, String format) {
        if (Util.isEmpty(time))
            return "";
        return formatTime(ConvertUtils.toLong(time) * 1000, format);
    }

    public static String formatTime(long time) {
        return formatTime(time, "yyyy年MM月dd日");
    }

    public static String formatTime(long time, String format) {
        // A zero time, such as one from empty or unparsable input, shows as "just now".
        if (time == 0) {
            return ResourceUtils.getString(R.string.time_justnow);
        }

        // Integer division truncates to whole minutes, so a time in the future gives a negative
        // delta and also reads "just now". For example, 90 minutes ago becomes delta 90, which
        // then divides to 1 hour.
        long delta = (System.currentTimeMillis() - time) / 1000L;
        delta /= 60;

        if (delta < 60) {
            if (delta < 1)
                return ResourceUtils.getString(R.string.time_justnow);
            else
                return delta + ResourceUtils.getString(R.string.time_mins_ago);
        }

        delta /= 60;
        if (delta < 24) {
            return delta + ResourceUtils.getString(R.string.time_hour_ago);
        }

        delta /= 24;
        // Ages of one to three whole days inclusive stay relative. At five days the date is
        // formatted with the given pattern.
        if (delta <= 3) {
            return delta + ResourceUtils.getString(R.string.time_day_ago);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return simpleDateFormat.format(new Date(time));
    }

    public static String getDuration(String duration) {
        try {
            // The input is in milliseconds. For example, 3725000 becomes 3725 s, giving
            // "01:02:05". From ten hours on, the hour field is left unpadded.
            int second = (int) (ConvertUtils.toLong(duration) / 1000);
            int ss = second % 60;
            int mm = second / 60 % 60;
            int hh = second / 3600;
            if (hh >= 10) {
                return String.format("%d:%02d:%02d", hh, mm, ss);
            } else if (hh > 0) {
                return String.format("%02d:%02d:%02d", hh, mm, ss);
            } else {
                return String.format("%02d:%02d", mm, ss);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Days between now and the given timestamp (seconds) within the same year;
     * -1 if the years differ, -2 if the timestamp is zero or invalid.
     */
    public static int dayBetween(String datetime) {
        try {
            // Long.parseLong makes non-numeric input throw, so it returns -2 from the catch.
            long time = Long.parseLong(datetime);
            time = time * 1000;
            if (time == 0) return -2;
            Calendar current, target;

            current = Calendar.getInstance();
            current.setTime(new Date(System.currentTimeMillis()));

            target = Calendar.getInstance();
            target.setTime(new Date(time));

            if (target.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
                // A target later in the current year gives a negative result.
                return current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
    }

    public static String formatTrackTime(String datetime) {
        try {
            long time = ConvertUtils.toLong(datetime);
            time = time * 1000;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
            return simpleDateFormat.format(new Date(time));
        } catch (Exception e) {

        }
        return "";
    }

    public static String getVideoCacheTime(String timeStamp) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
            // This input is taken as milliseconds and is not multiplied by 1000, unlike the other
            // timestamp methods.
            return simpleDateFormat.format(new Date(ConvertUtils.toLong(timeStamp)));
        } catch (Exception e) {

        }
        return "";
    }
}
