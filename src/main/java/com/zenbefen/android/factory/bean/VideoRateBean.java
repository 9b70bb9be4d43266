package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One stream of a channel at one bit rate: its URL (m3u8), display name and stream name.
 */
public class VideoRateBean implements Serializable {
    private String m3u8;
    private String name;
    private String stream_name;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_name() {
        return stream_name;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }
}
