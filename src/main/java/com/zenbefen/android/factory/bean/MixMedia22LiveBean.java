/*
 * Describes one live channel: ids, name, logo, an optional outlink, and the current and next
 * programme with their times. All values are strings held as set, so flags and times are
 * interpreted by the caller, not here.
 */
package com.zenbefen.android.factory.bean;

public class MixMedia22LiveBean {

    private String id;
    private String module_id;
    private String name;
    /**
     * audio_only is a text flag rather than a boolean; this class does not define which values
     * mean true.
     */
    private String audio_only;
    private String outlink;
    private String program;
    /**
     * time belongs with program and nexttime with nextprogram; each is set on its own, so changing
     * a programme name leaves its time as it was.
     */
    private String time;
    private String nextprogram;
    private String nexttime;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNextprogram() {
        return nextprogram;
    }

    public void setNextprogram(String nextprogram) {
        this.nextprogram = nextprogram;
    }

    public String getNexttime() {
        return nexttime;
    }

    public void setNexttime(String nexttime) {
        this.nexttime = nexttime;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
