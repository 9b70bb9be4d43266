/*
 * Interface key for the forum home page.
 */
package com.zenbefen.android.factory.constants;

public class Community6Constants {

	/**
	 * 首页
	 */
	public static final String API_FORUM_INDEX = "bbs_forum_index";
}
