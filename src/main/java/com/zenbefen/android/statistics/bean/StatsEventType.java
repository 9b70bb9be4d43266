package com.zenbefen.android.statistics.bean;

/**
 * The kind of a statistics event; reports carry its name as op_type (String.valueOf).
 */
public enum StatsEventType {
    click,
    duration,
    collect
}
