package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One live channel of the channel list: its logo, name, the current programme with its start
 * time and the next programme's start time, and whether it is an audio-only (radio) channel.
 */
public class LiveBean implements Serializable {

    private String id;
    private String name;
    private String logo;
    private String audio_only;
    private String time;
    private String nexttime;
    private String program;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNexttime() {
        return nexttime;
    }

    public void setNexttime(String nexttime) {
        this.nexttime = nexttime;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }
}
