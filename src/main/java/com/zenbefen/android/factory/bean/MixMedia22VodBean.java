/*
 * Holds one entry with display text (name, title, brief), counters, ids, links, three time stamps,
 * keywords and two image fields. Unlike the beans that carry an IndexPicBean, the picture here is
 * a single string in indexPic, with icon as a second image field. All values are strings stored as
 * given, with no parsing, so counters, times and the is_audio flag are interpreted by the caller.
 */
package com.zenbefen.android.factory.bean;

public class MixMedia22VodBean {

    private String indexPic;
    /**
     * name and title are separate fields; neither falls back to the other here, so a view that
     * shows one must pick it.
     */
    private String name;
    /**
     * click_nums and content_num are counts held as text; parse them before adding or comparing.
     */
    private String click_nums;
    private String content_num;
    private String id;
    /**
     * linkUrl and outlink are two independent link fields; nothing here chooses between them.
     */
    private String linkUrl;
    private String title;
    private String module_id;
    /**
     * is_audio is a text flag, not a boolean; this class does not define which values mean true.
     */
    private String is_audio;
    private String brief;
    private String outlink;
    /**
     * son_id and fid are kept as given, with no link to id enforced here.
     */
    private String son_id;
    /**
     * publish_time, update_time and content_update_time are three separate times; setting one
     * leaves the others unchanged, and their format is not fixed here.
     */
    private String publish_time;
    private String update_time;
    private String content_update_time;
    /**
     * keywords is one string, not a list; any splitting is up to the caller.
     */
    private String keywords;
    private String fid;
    private String icon;

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClick_nums() {
        return click_nums;
    }

    public void setClick_nums(String click_nums) {
        this.click_nums = click_nums;
    }

    public String getContent_num() {
        return content_num;
    }

    public void setContent_num(String content_num) {
        this.content_num = content_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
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

    public String getSon_id() {
        return son_id;
    }

    public void setSon_id(String son_id) {
        this.son_id = son_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getContent_update_time() {
        return content_update_time;
    }

    public void setContent_update_time(String content_update_time) {
        this.content_update_time = content_update_time;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
