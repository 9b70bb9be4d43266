/*
 * Holds one item's data for a mixed-media listing as plain fields with matching getters and
 * setters, and has no other logic. All fields but three are strings, including the counts and
 * yes/no flags, so callers parse or compare the text themselves. The other three are a nested list
 * of the same type, an IndexPicBean and a MixMedia22WisdomFollowBean. Setters store whatever they
 * are given, null included, and any field not yet set reads back as null.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

public class MixMedia22WisdomListenBean {
    private String id;
    private String sonId;
    private String fid;
    private String columnName;
    private String imageUrl;
    /**
     * Counts such as clicks, praises and comments are kept as text, so any arithmetic needs a
     * parse, and a non-numeric or null value has to be handled by the caller.
     */
    private String clickNum;
    private String praiseNum;
    private String commentNum;
    /**
     * Flags such as isPraise, isFavor and isSubscribe are strings rather than booleans, and
     * nothing here restricts which values they hold.
     */
    private String isPraise;
    private String isFavor;
    private String subscribeName;
    private String subscribeAvatar;
    private String isSubscribe;
    /**
     * Lets one bean hold child beans of its own type, forming a tree; the shown code sets no limit
     * on its depth, and the field stays null until the setter runs.
     */
    private List<MixMedia22WisdomListenBean> mixMedia22WisdomListenBeans;
    /**
     * Image data is held here as a separate object as well as in imageUrl; the two are set
     * independently and nothing keeps them in step.
     */
    private IndexPicBean indexPicBean;
    private String praiseMdid;
    private String subscribeMdid;
    private String contentUrl;
    private String moduleId;
    private String bundleId;
    private String columnId;
    private String brief;
    private String outlink;
    private MixMedia22WisdomFollowBean followBean;
    /**
     * This snake-case name is kept in its accessors (getFuse_id/setFuse_id), unlike the camelCase
     * of the other fields.
     */
    private String fuse_id;
    private String keywords;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSonId() {
        return sonId;
    }

    public void setSonId(String sonId) {
        this.sonId = sonId;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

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

    public String getClickNum() {
        return clickNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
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

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(String isFavor) {
        this.isFavor = isFavor;
    }

    public String getSubscribeName() {
        return subscribeName;
    }

    public void setSubscribeName(String subscribeName) {
        this.subscribeName = subscribeName;
    }

    public String getSubscribeAvatar() {
        return subscribeAvatar;
    }

    public void setSubscribeAvatar(String subscribeAvatar) {
        this.subscribeAvatar = subscribeAvatar;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    /**
     * This accessor pair uses the name WxWisdomListenBeans rather than the field name, so code
     * that finds it by bean property name must use wxWisdomListenBeans.
     */
    public List<MixMedia22WisdomListenBean> getWxWisdomListenBeans() {
        return mixMedia22WisdomListenBeans;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * bean; passing null clears it.
     */
    public void setWxWisdomListenBeans(List<MixMedia22WisdomListenBean> mixMedia22WisdomListenBeans) {
        this.mixMedia22WisdomListenBeans = mixMedia22WisdomListenBeans;
    }

    public IndexPicBean getIndexPicBean() {
        return indexPicBean;
    }

    public void setIndexPicBean(IndexPicBean indexPicBean) {
        this.indexPicBean = indexPicBean;
    }

    public String getPraiseMdid() {
        return praiseMdid;
    }

    public void setPraiseMdid(String praiseMdid) {
        this.praiseMdid = praiseMdid;
    }

    public String getSubscribeMdid() {
        return subscribeMdid;
    }

    public void setSubscribeMdid(String subscribeMdid) {
        this.subscribeMdid = subscribeMdid;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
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

    public MixMedia22WisdomFollowBean getFollowBean() {
        return followBean;
    }

    public void setFollowBean(MixMedia22WisdomFollowBean followBean) {
        this.followBean = followBean;
    }

    public String getFuse_id() {
        return fuse_id;
    }

    public void setFuse_id(String fuse_id) {
        this.fuse_id = fuse_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
