/*
 * Holds one audio item with its ids, links, counters and several playback and display flags, and
 * can travel inside an Android Parcel. writeToParcel writes all thirteen fields in one fixed
 * order, and the protected Parcel constructor reads them back in that same order. CREATOR is the
 * entry point the platform uses to rebuild instances. Any field added, removed or reordered must
 * change both methods together, or later reads pick up the wrong values.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 目录bean
 */
public class MixMedia22AudioBean implements android.os.Parcelable {


    private String audioId;
    private String audioName;
    private String audioUrl;
    private boolean isLiveAudio;
    private String audioClickNum;
    private String duration;
    private String outLink;
    /**
     * isPlay, display and isContine are per-item state flags that are parceled along with the
     * data, so they survive being passed between components.
     */
    private boolean isPlay;
    private boolean display;
    private boolean isContine;
    private String date_title;
    private String imageUrl;
    private String  columnName;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public boolean isLiveAudio() {
        return isLiveAudio;
    }

    public void setLiveAudio(boolean liveAudio) {
        isLiveAudio = liveAudio;
    }

    public String getAudioClickNum() {
        return audioClickNum;
    }

    public void setAudioClickNum(String audioClickNum) {
        this.audioClickNum = audioClickNum;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean isContine() {
        return isContine;
    }

    public void setContine(boolean contine) {
        isContine = contine;
    }

    public String getDate_title() {
        return date_title;
    }

    public void setDate_title(String date_title) {
        this.date_title = date_title;
    }

    /**
     * Returns 0 because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.audioId);
        dest.writeString(this.columnName);
        dest.writeString(this.imageUrl);
        dest.writeString(this.audioName);
        dest.writeString(this.audioUrl);
        // Each boolean goes out as one byte, 1 for true and 0 for false. The reader turns any
        // non-zero byte back into true, so isLiveAudio true writes 1 and reads back as true.
        dest.writeByte(this.isLiveAudio ? (byte) 1 : (byte) 0);
        dest.writeString(this.audioClickNum);
        dest.writeString(this.duration);
        dest.writeString(this.outLink);
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.display ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isContine ? (byte) 1 : (byte) 0);
        dest.writeString(this.date_title);
    }

    /**
     * Leaves every String null and every flag false until setters fill them.
     */
    public MixMedia22AudioBean() {
    }

    /**
     * Must read in exactly the write order: audioId, columnName, imageUrl, audioName, audioUrl,
     * then isLiveAudio and the rest. Swapping two readString calls would silently exchange those
     * two values.
     */
    protected MixMedia22AudioBean(Parcel in) {
        this.audioId = in.readString();
        this.columnName = in.readString();
        this.imageUrl = in.readString();
        this.audioName = in.readString();
        this.audioUrl = in.readString();
        this.isLiveAudio = in.readByte() != 0;
        this.audioClickNum = in.readString();
        this.duration = in.readString();
        this.outLink = in.readString();
        this.isPlay = in.readByte() != 0;
        this.display = in.readByte() != 0;
        this.isContine = in.readByte() != 0;
        this.date_title = in.readString();
    }

    /**
     * Rebuilds beans from a parcel through the Parcel constructor; newArray only allocates an
     * array of the given size whose slots start null.
     */
    public static final Parcelable.Creator<MixMedia22AudioBean> CREATOR = new Parcelable.Creator<MixMedia22AudioBean>() {
        @Override
        public MixMedia22AudioBean createFromParcel(Parcel source) {
            return new MixMedia22AudioBean(source);
        }

        @Override
        public MixMedia22AudioBean[] newArray(int size) {
            return new MixMedia22AudioBean[size];
        }
    };
}
