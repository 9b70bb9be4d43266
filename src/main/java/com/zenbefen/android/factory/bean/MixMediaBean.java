/*
 * Holds one live channel row: name, logo, current programme with its time, the next programme's
 * time, an audio_only flag and an m3u8 stream address, all as strings stored unchanged.
 */
package com.zenbefen.android.factory.bean;

public class MixMediaBean {

    private String program;
    private String name;
    private String logo;
    private String time;
    /**
     * Only the next programme's time is kept, not its name, so a view can show when the next
     * programme starts but not what it is.
     */
    private String nexttime;
    private String id;
    private String audio_only;
    /**
     * m3u8 holds the stream address as given; nothing here checks its form.
     */
    private String m3u8;

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }
}
