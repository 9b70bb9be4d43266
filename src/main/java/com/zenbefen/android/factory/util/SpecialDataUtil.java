/*
 * Fills a CloudStatisticsShareBean from a special and the module sign, then sends it as one click
 * report.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;

/**
 * Statistics of the special pages.
 */
public class SpecialDataUtil {

    /** Reports that a special's detail was viewed (a click on content of module "special" of sign). */
    public static void trackDetailStatistics(Context context, SpecialBean bean, String sign) {
        CloudStatisticsShareBean share = new CloudStatisticsShareBean();
        share.setId(bean.getId());
        share.setTitle(bean.getTitle());
        share.setColumn_id(bean.getColumn_id());
        share.setColumn_name(bean.getColumn_name());
        // The module id is always "special", the sign goes in as bundle id, and the special's
        // content_url is the share address.
        share.setModule_id("special");
        share.setBundle_id(sign);
        share.setShareUrl(bean.getContent_url());
        share.setContent_type(String.valueOf(CloudContentType.content));
        // NewsReportDataUtil turns the bean and the event type (as a string) into the report's
        // parameter map, which is sent at once.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(context, share, String.valueOf(StatsEventType.click)));
    }
}
