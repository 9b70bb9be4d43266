/*
 * Keys for one cached video entry: URL, title, local path, duration, cover image, audio flag and
 * id. The values mix lower and upper case, and lookups match by exact text.
 */
package com.zenbefen.android.factory.constans;

public class MixMedia22VideoCacheConstant {
    public static final String VIDEO_CACHE_URL = "url";
    public static final String VIDEO_CACHE_TITLE = "video_cache_title";
    public static final String VIDEO_CACHE_PATH = "VIDEO_CACHE_PATH";
    /**
     * The value is "VIDEO_DURATION", without "CACHE", so readers must use this constant and not
     * the name spelled out.
     */
    public static final String VIDEO_CACHE_DURATION = "VIDEO_DURATION";
    public static final String VIDEO_CACHE_INDEXPIC = "VIDEO_INDEXPIC";
    public static final String VIDEO_CACHE_ISAUDIO = "VIDEO_ISAUDIO";

    public static final String VIDEO_CACHE_ID = "video_id";
}
