/*
 * Holds one content item that can also hold a list of further items of the same class, so one
 * object may be a single entry with its own text, links and video, a group of children, or both.
 * All values are strings stored as given, and nothing here limits nesting depth or keeps child
 * data in step with the parent.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

public class MixMedia22WisdomLiveBean {

    private String cssid;
    /**
     * The setter stores the list reference and the getter returns that same object, so changes
     * made through either side show in both; it is null until set.
     */
    private List<MixMedia22WisdomLiveBean> wxWisdomLiveBeanList;
    private String id;
    private String title;
    private String brief;
    private String outlink;
    private String moduleId;
    /**
     * imageUrl and indexPicBean are two picture sources; this class does not pick one, and
     * indexPicBean builds its address from parts when it has no url.
     */
    private String imageUrl;
    private String subtitle;
    private String videoUrl;
    private String userAvatar;
    private IndexPicBean indexPicBean;
    /**
     * duration and column_id are text; duration has no unit enforced here.
     */
    private String duration;
    private String column_id;

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public List<MixMedia22WisdomLiveBean> getWxWisdomLiveBeanList() {
        return wxWisdomLiveBeanList;
    }

    public void setWxWisdomLiveBeanList(List<MixMedia22WisdomLiveBean> wxWisdomLiveBeanList) {
        this.wxWisdomLiveBeanList = wxWisdomLiveBeanList;
    }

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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public IndexPicBean getIndexPicBean() {
        return indexPicBean;
    }

    public void setIndexPicBean(IndexPicBean indexPicBean) {
        this.indexPicBean = indexPicBean;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }
}
