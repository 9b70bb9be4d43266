/*
 * Each constant is a slash-separated key path under attrs, used to look up one setting in the
 * module's config data.
 */
package com.zenbefen.android.factory.constants;

/**
 * Config paths of the contribution module's attrs.
 */
public class ContributeModuleData {
    public static final String sendStyle = "attrs/sendStyle";
    public static final String isRequestAuth = "attrs/isRequestAuth";
    public static final String isOpenCloudStatisticsLike = "attrs/isOpenCloudStatisticsLike";
    public static final String needShowProcessTag = "attrs/needShowProcessTag";
}
