package com.zenbefen.android.statistics.bean;

/**
 * The page a statistics event comes from; reports carry its name (String.valueOf).
 */
public enum StatsPageType {
    apps,
    comment_list
}
