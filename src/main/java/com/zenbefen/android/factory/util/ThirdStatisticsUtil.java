package com.zenbefen.android.factory.util;

import android.app.Activity;

import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;

import java.util.HashMap;

/**
 * Page statistics of an activity: onResume starts its page time and onPause reports the page
 * and the seconds spent on it through HGLNewsReport. (No third-party analytics SDK is part of
 * this build.)
 */
public class ThirdStatisticsUtil {

    private static final HashMap<String, Long> resumedAt = new HashMap<>();

    public static void onResume(Activity activity) {
        resumedAt.put(activity.getClass().getName(), System.currentTimeMillis());
    }

    public static void onPause(Activity activity) {
        Long start = resumedAt.remove(activity.getClass().getName());
        if (start == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.duration));
        params.put("app", activity.getPackageName());
        params.put("page", activity.getClass().getSimpleName());
        params.put("duration", String.valueOf((System.currentTimeMillis() - start) / 1000L));
        HGLNewsReport.sendNewsReportWithDict(params);
    }
}
