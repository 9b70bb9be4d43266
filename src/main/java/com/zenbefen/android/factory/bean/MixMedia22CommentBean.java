/*
 * Holds one comment or reply: author and member details, content and title, like count and like
 * state, source identifiers and, for replies, the original comment's content, title and user name.
 * A comment can carry its own replies as a list of the same type, forming a tree, and isReply
 * marks the entries that are replies. It is Serializable with a fixed serialVersionUID, so the
 * whole tree, replies included, is written and read together.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频和直播评论回复bean
 */
public class MixMedia22CommentBean implements Serializable {

	/**
	 * Fixed at 1L, so serialized copies still load after compatible changes such as added fields.
	 * If this number is changed, older copies fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String author;// 评论查询
	private String memberId;// 评论
	private String userName;// 评论
	private String avatar;
	private String content;
	private String contentID;
	private String pubTime;
	private String title;
	private String userID;
	/**
	 * The like count is a String, so callers that parse it as a number must handle null or
	 * non-numeric text.
	 */
	private String zan_num;
	private String dianzan_state;
	private String style;
	private String app_uniqueid;
	private String mod_uniqueid;
	private String cmid;
	private String tablename;
	private String useful;
	/**
	 * Serialization walks this list recursively, so every reply, and each reply's own replies,
	 * goes with the parent. At runtime the list must be a Serializable implementation such as
	 * ArrayList, and a null list stays null.
	 */
	private List<MixMedia22CommentBean> replies;
	/**
	 * Only a flag set by callers; nothing here ties it to whether ori_content or the other ori_
	 * fields are filled.
	 */
	private boolean isReply;
	private String ori_content;// 回复评论
	private String ori_title;// 回复评论
	private String ori_username;// 回复评论
    private String v_certified;//v认证

	public String getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	public String getContentID() {
		return contentID;
	}

	public String getId() {
		return id;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getPubTime() {
		return pubTime;
	}

	public String getTitle() {
		return title;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOri_title() {
		return ori_title;
	}

	public void setOri_title(String ori_title) {
		this.ori_title = ori_title;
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

	public String getUseful() {
		return useful;
	}

	public void setUseful(String useful) {
		this.useful = useful;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getCmid() {
		return cmid;
	}

	public void setCmid(String cmid) {
		this.cmid = cmid;
	}

	public List<MixMedia22CommentBean> getReplies() {
		return replies;
	}

	public void setReplies(List<MixMedia22CommentBean> replies) {
		this.replies = replies;
	}

	public String getZan_num() {
		return zan_num;
	}

	public void setZan_num(String zan_num) {
		this.zan_num = zan_num;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getDianzan_state() {
		return dianzan_state;
	}

	public void setDianzan_state(String dianzan_state) {
		this.dianzan_state = dianzan_state;
	}

	public boolean isReply() {
		return isReply;
	}

	public void setReply(boolean reply) {
		isReply = reply;
	}

    public String getV_certified() {
        return v_certified;
    }

    public void setV_certified(String v_certified) {
        this.v_certified = v_certified;
    }

	/**
	 * Static accessor for the constant, returning 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
