package com.zenbefen.android.factory.util.statistics;

/**
 * The kind of content a cloud statistics report is about; beans carry its name (String.valueOf).
 */
public enum CloudContentType {
    content
}
