package com.zenbefen.android.statistics.bean;

/**
 * The kind of content a statistics event is about; reports carry its name (String.valueOf).
 */
public enum StatsContentType {
    content
}
