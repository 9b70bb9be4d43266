/*
 * A plain bean where each private field has one getter and one setter that read or store it
 * unchanged, with no checks, so null strings and any number pass through and nothing changes
 * unless a setter is called.
 */
package com.zenbefen.android.factory.videocache;

/**
 * One download of the offline cache (kept by DownloadManager in FinalDb): url, target folder and
 * name, the item it caches and its state ("loading", "success", "failure").
 */
public class DownloadInfo {

    private String downloadUrl;
    /**
     * Both flags read false until set.
     */
    private boolean autoRename;
    private boolean autoResume;
    private String fileName;
    private String fileSavePath;
    /**
     * Reads 0 until set, so a record whose id was never stored reports 0.
     */
    private int video_id;
    private String indexpic;
    /**
     * Held as text rather than a boolean, so any string, or null, is kept as given.
     */
    private String is_audio;
    private String create_time;
    private long duration;
    /**
     * Stored as given, since nothing here limits it to the three states, so a null or other string
     * is kept.
     */
    private String state;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getState() {
        return state;
    }

    /**
     * Only the field changes here; saving the record to the database is left to whoever holds it.
     */
    public void setState(String state) {
        this.state = state;
    }
}
