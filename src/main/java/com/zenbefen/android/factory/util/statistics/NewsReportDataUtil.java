package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.statistics.bean.StatsEventType;

import java.util.HashMap;

/**
 * Builds the parameter maps of the statistics reports that HGLNewsReport sends. Every map holds
 * op_type (the event) and app (the app's package); null values become "".
 */
public class NewsReportDataUtil {

    /**
     * A tap on a menu entry or module icon: its menu name and the module name.
     */
    public static HashMap<String, Object> getMenuActionParams(Context context, String menuName, String moduleName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", String.valueOf(StatsEventType.click));
        params.put("app", context.getPackageName());
        params.put("menu_name", value(menuName));
        params.put("module_name", value(moduleName));
        return params;
    }

    /**
     * An event (op_type) on one piece of content, described by the bean.
     */
    public static HashMap<String, Object> getContentDataParams(Context context, CloudStatisticsShareBean bean, String opType) {
        return new HashMap<String, Object>(getDefaultContentParams(context, bean, opType));
    }

    /**
     * The time spent on one piece of content: the bean's data_num, in seconds, as "duration".
     */
    public static HashMap<String, Object> getDuraContentParams(Context context, CloudStatisticsShareBean bean, String opType) {
        HashMap<String, Object> params = getContentDataParams(context, bean, opType);
        params.put("duration", bean == null ? "" : value(bean.getData_num()));
        return params;
    }

    /**
     * The content fields of the bean and the event; a null bean gives the event alone.
     */
    public static HashMap<String, String> getDefaultContentParams(Context context, CloudStatisticsShareBean bean, String opType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("op_type", value(opType));
        params.put("app", context.getPackageName());
        if (bean != null) {
            params.put("id", value(bean.getId()));
            params.put("site_id", value(bean.getSite_id()));
            params.put("content_id", value(bean.getContent_id()));
            params.put("content_fromid", value(bean.getContent_fromid()));
            params.put("title", value(bean.getTitle()));
            params.put("column_id", value(bean.getColumn_id()));
            params.put("column_name", value(bean.getColumn_name()));
            params.put("bundle_id", value(bean.getBundle_id()));
            params.put("module_id", value(bean.getModule_id()));
            params.put("content_type", value(bean.getContent_type()));
            params.put("praise_num", value(bean.getPraise_num()));
            params.put("publish_time", value(bean.getPublish_time()));
            params.put("content_url", value(bean.getShareUrl()));
        }
        return params;
    }

    /**
     * A video left: its id, title, length and whether it was played to the end ("1" or "0").
     */
    public static HashMap<String, Object> getVideoStopParams(String id, String title, String duration, boolean isComplete) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_type", "video_stop");
        params.put("id", value(id));
        params.put("title", value(title));
        params.put("duration", value(duration));
        params.put("is_complete", isComplete ? "1" : "0");
        return params;
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
