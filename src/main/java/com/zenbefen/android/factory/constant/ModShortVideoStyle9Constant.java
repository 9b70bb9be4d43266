/*
 * One bean key and two boxed Boolean flags that stay null until assigned.
 */
package com.zenbefen.android.factory.constant;

public class ModShortVideoStyle9Constant {

    public static final String SHORT_VIDEO_BEAN = "SHORT_VIDEO_BEAN";

    //========新闻上报 Start======
    public static Boolean isUseNewsReport;
    /**
     * Unboxing either flag to a boolean while it is still null throws NullPointerException.
     */
    public static Boolean isShowRankings;
    //========新闻上报 end======
}
