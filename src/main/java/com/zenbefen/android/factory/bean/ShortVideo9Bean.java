/*
 * Holds one video item as String fields for its texts, links and counts, plus updateTime as a long
 * and clickNum as an int. Each field has a getter and setter with no checks. Being Serializable,
 * the whole object with all nineteen fields can be written and read back by Java serialization,
 * which works because every field is a String or a primitive.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One vertical short video of the style 9 feed and ranking (passed whole to the ranking detail).
 */
public class ShortVideo9Bean implements Serializable {
    private String id;
    private String title;
    private String brief;
    private String publishTime;
    private String sortId;
    private String columnName;
    /**
     * isPraise and praiseNum are independent strings, so changing one does not touch the other.
     * Changing the count means parsing praiseNum, adjusting it and storing the new text.
     */
    private String isPraise;
    private String praiseNum;
    private String commentNum;
    /**
     * contentUrl, like the other link fields, is stored as given with no URL check.
     */
    private String contentUrl;
    /**
     * updateTime and clickNum are primitives, so an unset value reads as 0, not null. A real zero
     * therefore cannot be told apart from a missing one.
     */
    private long updateTime;
    /**
     * clickNum is an int, unlike the String counts beside it. Adding to it past Integer.MAX_VALUE
     * (2147483647) wraps to a negative number.
     */
    private int clickNum;
    private String indexPic;
    private String avatar;
    private String nickName;
    private String videoUrl;
    private String videoIndexPic;
    /**
     * ratioWidth and ratioHeight are text, so an aspect ratio needs both parsed and then divided.
     * For example, "9" and "16" give 9/16 = 0.5625 with floating-point division but 0 with integer
     * division, and a height of "0" must be caught before dividing.
     */
    private String ratioWidth;
    private String ratioHeight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoIndexPic() {
        return videoIndexPic;
    }

    public void setVideoIndexPic(String videoIndexPic) {
        this.videoIndexPic = videoIndexPic;
    }

    public String getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(String ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public String getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(String ratioHeight) {
        this.ratioHeight = ratioHeight;
    }
}
