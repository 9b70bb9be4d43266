/*
 * Holds one video item for display: its id, title and brief, publish time, four counters, column
 * and module, outlink, creator, duration, video URL and two picture sources. Every value is kept
 * as the string given, so counts and times need parsing before any arithmetic or comparison. Which
 * picture to show, imageUrl or the address from indexPicBean, is left to the caller.
 */
package com.zenbefen.android.factory.bean;

public class MixMedia22VideoBean {

    private String id;
    private String title;
    private String brief;
    private String publishTime;
    /**
     * The counters clickNum, commentNum, praiseNum and shareNum are text; any value, including an
     * empty string, is stored as is, so parse defensively.
     */
    private String clickNum;
    private String commentNum;
    private String praiseNum;
    private String shareNum;
    /**
     * columnName is display text and column_id is a separate field; setting one does not update
     * the other.
     */
    private String columnName;
    private String moduleId;
    private String outLink;
    /**
     * create_user and column_id use underscores while the other fields use camel case, so code
     * that maps fields by name must match each spelling as written.
     */
    private String create_user;
    private String column_id;
    /**
     * duration is text with no unit or format enforced here.
     */
    private String duration;
    private String videoUrl;
    /**
     * indexPicBean builds its URL from host and path parts when it has no url of its own; it is
     * null until set.
     */
    private IndexPicBean indexPicBean;
    private String imageUrl;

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

    public String getClickNum() {
        return clickNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public IndexPicBean getIndexPicBean() {
        return indexPicBean;
    }

    public void setIndexPicBean(IndexPicBean indexPicBean) {
        this.indexPicBean = indexPicBean;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
