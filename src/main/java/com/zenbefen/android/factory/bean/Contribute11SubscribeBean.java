/*
 * Holds one entry of a subscription list as a plain set of fields, with a getter and a setter for
 * each. Field names keep snake_case, so any code that maps data onto fields by name depends on
 * them exactly as written. The class is Serializable with no declared serialVersionUID, so Java
 * derives one from the class shape. Adding, removing or retyping a field changes that value, and
 * older serialized copies then fail to load with InvalidClassException.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 自媒体圈子列表
 */
public class Contribute11SubscribeBean implements Serializable {

	private String user_id;
	private String indexpic;
	private String site_id;
	private int sort_id;
	private String name;
	private String brief;
	/**
	 * Declared as Object, so it can hold whatever value was assigned. When the bean is serialized,
	 * that value must itself be Serializable or writing throws NotSerializableException, and
	 * readers must check its runtime type before casting.
	 */
	private Object latest_content;
	/**
	 * Kept as an int, unlike updated_at which is a String, so a reading past Integer.MAX_VALUE
	 * (2147483647) cannot be held here.
	 */
	private int latest_time;
	private String app_uuid;
	private String mcrosite_url;
	private int num;
	private int article_num;
	private int article_comment_num;
	private int article_click_num;
	/**
	 * The virtual click, share and praise counters are separate fields from the plain article
	 * counters. Nothing here adds one to the other, so any combined total has to be summed by the
	 * caller.
	 */
	private int article_virtual_click_num;
	private int article_share_num;
	private int article_virtual_share_num;
	private int article_virtual_praise_num;
	/**
	 * Longitude and latitude are ints, so they hold only whole numbers; a fractional coordinate
	 * loses its decimal part if it is stored here.
	 */
	private int longitude;
	private int latitude;
	private String outlink;
	/**
	 * is_recommend, is_subscribe and is_outlink are int flags rather than booleans, so their
	 * meaning rests on the numbers set; nothing here limits them to 0 or 1.
	 */
	private int is_recommend;
	private String updated_at;
	private int type_id;
	private int current_num;
	private int is_subscribe;
	private int is_outlink;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getIndexpic() {
		return indexpic;
	}

	public void setIndexpic(String indexpic) {
		this.indexpic = indexpic;
	}

	public String getSite_id() {
		return site_id;
	}

	public void setSite_id(String site_id) {
		this.site_id = site_id;
	}

	public int getSort_id() {
		return sort_id;
	}

	public void setSort_id(int sort_id) {
		this.sort_id = sort_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public Object getLatest_content() {
		return latest_content;
	}

	public void setLatest_content(Object latest_content) {
		this.latest_content = latest_content;
	}

	public int getLatest_time() {
		return latest_time;
	}

	public void setLatest_time(int latest_time) {
		this.latest_time = latest_time;
	}

	public String getApp_uuid() {
		return app_uuid;
	}

	public void setApp_uuid(String app_uuid) {
		this.app_uuid = app_uuid;
	}

	public String getMcrosite_url() {
		return mcrosite_url;
	}

	public void setMcrosite_url(String mcrosite_url) {
		this.mcrosite_url = mcrosite_url;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getArticle_num() {
		return article_num;
	}

	public void setArticle_num(int article_num) {
		this.article_num = article_num;
	}

	public int getArticle_comment_num() {
		return article_comment_num;
	}

	public void setArticle_comment_num(int article_comment_num) {
		this.article_comment_num = article_comment_num;
	}

	public int getArticle_click_num() {
		return article_click_num;
	}

	public void setArticle_click_num(int article_click_num) {
		this.article_click_num = article_click_num;
	}

	public int getArticle_virtual_click_num() {
		return article_virtual_click_num;
	}

	public void setArticle_virtual_click_num(int article_virtual_click_num) {
		this.article_virtual_click_num = article_virtual_click_num;
	}

	public int getArticle_share_num() {
		return article_share_num;
	}

	public void setArticle_share_num(int article_share_num) {
		this.article_share_num = article_share_num;
	}

	public int getArticle_virtual_share_num() {
		return article_virtual_share_num;
	}

	public void setArticle_virtual_share_num(int article_virtual_share_num) {
		this.article_virtual_share_num = article_virtual_share_num;
	}

	public int getArticle_virtual_praise_num() {
		return article_virtual_praise_num;
	}

	public void setArticle_virtual_praise_num(int article_virtual_praise_num) {
		this.article_virtual_praise_num = article_virtual_praise_num;
	}

	public int getLongitude() {
		return longitude;
	}

	public void setLongitude(int longitude) {
		this.longitude = longitude;
	}

	public int getLatitude() {
		return latitude;
	}

	public void setLatitude(int latitude) {
		this.latitude = latitude;
	}

	public String getOutlink() {
		return outlink;
	}

	public void setOutlink(String outlink) {
		this.outlink = outlink;
	}

	public int getIs_recommend() {
		return is_recommend;
	}

	public void setIs_recommend(int is_recommend) {
		this.is_recommend = is_recommend;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getCurrent_num() {
		return current_num;
	}

	public void setCurrent_num(int current_num) {
		this.current_num = current_num;
	}

	public int getIs_subscribe() {
		return is_subscribe;
	}

	public void setIs_subscribe(int is_subscribe) {
		this.is_subscribe = is_subscribe;
	}

	public int getIs_outlink() {
		return is_outlink;
	}

	public void setIs_outlink(int is_outlink) {
		this.is_outlink = is_outlink;
	}
}
