/*
 * Holds one comment as text fields, each with a getter and setter. Every getter returns its field
 * unchanged except the two address getters, which wrap non-empty text in a new IpAddressBean.
 * Replies are themselves CommentBeans, so a thread forms a tree, and serializing a comment carries
 * its whole reply tree with it. The two boolean flags start false on a new object and are set only
 * through their setters.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One comment on a content item: its author, text, time, floor, like counts (useful, likeNum),
 * the content it belongs to, the quoted comment it answers (ori_*) and its replies. praise and
 * expendComment are view state (liked here; all replies shown).
 */
public class CommentBean implements Serializable {
    private String id;
    private String contentID;
    private String title;
    private String content;
    private String ori_content;
    private String ori_username;
    private String userName;
    private String nickName;
    private String avatar;
    private String memberId;
    private String pubTime;
    private String ipAddress;
    private String oriIpAddress;
    private String floor;
    /**
     * useful and likeNum are strings. Parse them before changing a count shown after a like, and
     * handle null.
     */
    private String useful;
    private String likeNum;
    private String total;
    private String app_uniqueid;
    private String mod_uniqueid;
    private String client_url;
    /**
     * Null until set. Each reply can hold its own replies, to any depth.
     */
    private List<CommentBean> replies;
    private boolean praise;
    private boolean expendComment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOri_content() {
        return ori_content;
    }

    public void setOri_content(String ori_content) {
        this.ori_content = ori_content;
    }

    public String getOri_username() {
        return ori_username;
    }

    public void setOri_username(String ori_username) {
        this.ori_username = ori_username;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    /** Where the comment was written from (null when unknown). */
    public IpAddressBean getIpAddress() {
        // Null or "" gives null. Any other text becomes a new IpAddressBean on every call, so two
        // calls never return the same object. The setter takes the raw text, so a result of this
        // getter cannot be passed back to it.
        return ipAddress == null || ipAddress.isEmpty() ? null : new IpAddressBean(ipAddress);
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public IpAddressBean getOriIpAddress() {
        // Follows the same rule for the answered comment's address: oriIpAddress "" gives null.
        return oriIpAddress == null || oriIpAddress.isEmpty() ? null : new IpAddressBean(oriIpAddress);
    }

    public void setOriIpAddress(String oriIpAddress) {
        this.oriIpAddress = oriIpAddress;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getUseful() {
        return useful;
    }

    public void setUseful(String useful) {
        this.useful = useful;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * comment's replies.
     */
    public List<CommentBean> getReplies() {
        return replies;
    }

    /**
     * Keeps the given list without copying, so later changes the caller makes to it show here.
     */
    public void setReplies(List<CommentBean> replies) {
        this.replies = replies;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isExpendComment() {
        return expendComment;
    }

    public void setExpendComment(boolean expendComment) {
        this.expendComment = expendComment;
    }

}
