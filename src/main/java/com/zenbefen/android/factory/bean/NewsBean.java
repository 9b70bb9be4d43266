/*
 * Every field is a plain property with a matching getter and setter; all but child_datas and slide
 * are strings, so counts, flags and times arrive as text and must be parsed where they are used.
 * Because the class is Serializable, a whole instance can be written through Java serialization,
 * which also requires the list held in child_datas to be serializable. Several fields carry
 * related values that this class does not keep in step, such as publish_time and
 * publish_time_stamp or column_id and column_name: setting one never changes another.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One content item of a list (news, video, ...): ids, titles, the column and module it belongs to,
 * its links and counts, its pictures and video, and the news-feed fields (from, channelTag, infoId,
 * infoType) of third-party items. watch_time and special_outlink are set when it is saved to history.
 */
public class NewsBean implements Serializable {
    /**
     * id, order_id, content_id and content_fromid are four independent identifiers; nothing here
     * derives one from another, so code that matches items must choose which one it compares.
     */
    private String id;
    private String order_id;
    private String site_id;
    private String title;
    private String sub_title;
    private String brief;
    /**
     * module_id and bundle_id are both stored as given; this class does not decide which one a
     * caller should use to open the item.
     */
    private String module_id;
    private String bundle_id;
    private String column_id;
    private String column_name;
    private String content_id;
    private String content_fromid;
    /**
     * content_url, outlink and special_outlink are three separate link fields with no fallback
     * between them here; a reader that needs a link must check each for null or empty itself.
     */
    private String content_url;
    private String outlink;
    private String special_outlink;
    /**
     * cssid is plain text; no set of allowed values is enforced here.
     */
    private String cssid;
    private String publish_time;
    /**
     * publish_time_stamp is text too, so sorting by it needs numeric parsing: compared as strings,
     * "999" sorts after "1000".
     */
    private String publish_time_stamp;
    private String publish_user;
    private String source;
    private String author;
    private String keywords;
    /**
     * comment_num, click_num, share_num and praise_num are counts kept as text; parse before
     * adding, e.g. "12" + "1" as strings gives "121", not 13.
     */
    private String comment_num;
    private String click_num;
    private String share_num;
    private String praise_num;
    /**
     * duanzi_is_praise is a text flag, not a boolean; this class does not say which values mean
     * true.
     */
    private String duanzi_is_praise;
    /**
     * isTop and isComment are strings, and their getters are getIsTop and getIsComment, so tools
     * that follow bean naming see String properties named isTop and isComment, not booleans.
     */
    private String isTop;
    private String isComment;
    private String duration;
    /**
     * from, channelTag, third_id, third_sec_id, infoId and infoType are stored as given with no
     * checks and stay null unless set.
     */
    private String from;
    private String channelTag;
    private String third_id;
    private String third_sec_id;
    private String infoId;
    private String infoType;
    /**
     * imgUrl holds a single picture URL while child_datas holds a list of strings; the two are
     * independent and neither is filled from the other.
     */
    private String imgUrl;
    private String video;
    private String user_id;
    private String watch_time;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * getChild_datas; it is null until set.
     */
    private List<String> child_datas;
    /**
     * slide is a primitive boolean, so it reads false until set, and its getter follows the
     * boolean form isSlide.
     */
    private boolean slide;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getSpecial_outlink() {
        return special_outlink;
    }

    public void setSpecial_outlink(String special_outlink) {
        this.special_outlink = special_outlink;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public String getPublish_user() {
        return publish_user;
    }

    public void setPublish_user(String publish_user) {
        this.publish_user = publish_user;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getDuanzi_is_praise() {
        return duanzi_is_praise;
    }

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * watch_time is text; no time format is enforced here.
     */
    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public List<String> getChild_datas() {
        return child_datas;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public boolean isSlide() {
        return slide;
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

}
