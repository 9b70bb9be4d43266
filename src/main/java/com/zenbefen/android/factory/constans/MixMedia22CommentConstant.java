/*
 * String keys for the comment feature: the integer request code for creating a comment, the
 * parameter names the comment calls send, and extra keys for hot lists, topic sync, column,
 * content and the replied-to user.
 */
package com.zenbefen.android.factory.constans;

public class MixMedia22CommentConstant {
	// 创建评论请求
	public static final int REPLY_REQUEST_CODE = 11;

	// ====== 参数
	public static final String COMMENT_CMID = "cmid";
	/**
	 * Keys match by exact text, so COMMENT_CONTENTID ("contentid") and COMMENT_CONTENT_ID
	 * ("content_id") below are two different keys, not aliases.
	 */
	public static final String COMMENT_UID = "uid";
	public static final String COMMENT_NUM = "comment_num";
	public static final String COMMENT_FID = "fid";
	public static final String COMMENT_APP_ID = "app_uniqueid";
	public static final String COMMENT_MOD_ID = "mod_uniqueid";
	public static final String COMMENT_CONTENTID = "contentid";
	public static final String COMMENT_EXTENDS = "extends";
	/**
	 * The parent comment id and the replied-to user id go together when a comment answers another
	 * one.
	 */
	public static final String COMMENT_PID = "pid";
	public static final String COMMENT_UID_REPLY = "uid_reply";
	// ==============

	// 标识后台返回的是否是热评列表
	public static final String NEED_HOT_COMMENT = "need_hot_comment";
	// 标识评论同步到主题的标志
	public static final String COMMENT_SYNC_TOPIC = "sync_topic";
	// 标识栏目名称
	public static final String COMMENT_COLUMN_NAME = "column_name";
	// 标识栏目ID
	public static final String COMMENT_COLUMN_ID = "column_id";
	// 内容ID
	public static final String COMMENT_CONTENT_ID = "content_id";
	// 内容标题
	public static final String COMMENT_TITLE = "content_title";
	// 被回复的用户信息
	public static final String COMMENT_REPLY_USER = "reply_user";
}
