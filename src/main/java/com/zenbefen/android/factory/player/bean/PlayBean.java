/*
 * Holds one playable item as plain get and set fields with no checks. Every value except the
 * stream list and the three flags is a string, kept exactly as set. Being Serializable, a bean can
 * be serialized only if every VideoRateBean in channel_stream is serializable too.
 */
package com.zenbefen.android.factory.player.bean;

import com.zenbefen.android.factory.bean.VideoRateBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a VideoPlayerBase plays: the stream URL (m3u8), its title, whether it is live or vertical,
 * and a live programme's schedule fields (theme, dates, start/end time, display, zhi_play).
 */
public class PlayBean implements Serializable {
    private String id;
    private String channel_id;
    private String name;
    private String title;
    private String theme;
    private String display;
    private String zhi_play;
    private String m3u8;
    /**
     * start_time, end_time, dates, stime and duration stay strings, and nothing here parses or
     * compares them, so their format is whatever the setter was given.
     */
    private String start_time;
    private String end_time;
    private String dates;
    private String stime;
    private String duration;
    private String is_audio;
    private String img;
    private String bundle_id;
    /**
     * Null until setChannel_stream is called; the bean holds the caller's list itself, not a copy.
     */
    private ArrayList<VideoRateBean> channel_stream;
    /**
     * The three flags default to false until set, so a freshly built bean reads as not playable,
     * not live and not vertical.
     */
    private boolean canplay;
    private boolean live;
    private boolean vertical;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getZhi_play() {
        return zhi_play;
    }

    public void setZhi_play(String zhi_play) {
        this.zhi_play = zhi_play;
    }

    public String getM3u8() {
        return m3u8;
    }

    /**
     * Stored unchecked: a null or empty URL is accepted just like any other.
     */
    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * is_audio is a string, not a boolean, and no value of it is interpreted here.
     */
    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this bean.
     */
    public ArrayList<VideoRateBean> getChannel_stream() {
        return channel_stream;
    }

    /**
     * Keeps this exact reference, null included, so later edits to the caller's list show up here.
     */
    public void setChannel_stream(ArrayList<VideoRateBean> channel_stream) {
        this.channel_stream = channel_stream;
    }

    public boolean isCanplay() {
        return canplay;
    }

    public void setCanplay(boolean canplay) {
        this.canplay = canplay;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
