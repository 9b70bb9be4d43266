/*
 * Holds one subscribable source as a mutable Serializable bean with plain getters and setters and
 * no logic. Every field from the server is a String, flags and counts included, so callers compare
 * flag text such as is_subscribe against "1" and parse numbers themselves. A field left out of the
 * data stays null, which matches neither flag value. The one boolean, selected, is kept apart from
 * the server fields and travels with the bean when it is serialized.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A subscribable source (a site or account): its id, name, brief, picture, whether the member
 * subscribed it (is_subscribe "1"/"0"), its pages and counts. selected is view state in pickers.
 */
public class SubscribeBean implements Serializable {
    /**
     * Ids are kept as Strings, so comparing two sources means equals on these values, not a
     * numeric comparison.
     */
    private String site_id;
    private String sort_id;
    private String name;
    private String brief;
    private String indexpic;
    /**
     * A String flag: test it with "1".equals(...) on the literal side, because it is null when
     * never set.
     */
    private String is_subscribe;
    private String content_url;
    private String app_uuid;
    /**
     * A count stored as text; parse it before any arithmetic, and expect null when it was never
     * set.
     */
    private String article_num;
    private String background;
    private String forum_id;
    private String has_member;
    private String is_member;
    /**
     * Another text flag like is_subscribe; read its value rather than treating a non-null value as
     * true.
     */
    private String is_outlink;
    private String is_settled;
    private String mcrosite_url;
    private String multi_poster_img;
    private String poster_img;
    /**
     * Stored as received, with no parsing; its format is not checked here.
     */
    private String publish_time;
    private String type_id;
    /**
     * False on a new bean until setSelected changes it.
     */
    private boolean selected;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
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

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getApp_uuid() {
        return app_uuid;
    }

    public void setApp_uuid(String app_uuid) {
        this.app_uuid = app_uuid;
    }

    public String getArticle_num() {
        return article_num;
    }

    public void setArticle_num(String article_num) {
        this.article_num = article_num;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getHas_member() {
        return has_member;
    }

    public void setHas_member(String has_member) {
        this.has_member = has_member;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public String getIs_outlink() {
        return is_outlink;
    }

    public void setIs_outlink(String is_outlink) {
        this.is_outlink = is_outlink;
    }

    public String getIs_settled() {
        return is_settled;
    }

    public void setIs_settled(String is_settled) {
        this.is_settled = is_settled;
    }

    public String getMcrosite_url() {
        return mcrosite_url;
    }

    public void setMcrosite_url(String mcrosite_url) {
        this.mcrosite_url = mcrosite_url;
    }

    public String getMulti_poster_img() {
        return multi_poster_img;
    }

    public void setMulti_poster_img(String multi_poster_img) {
        this.multi_poster_img = multi_poster_img;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public void setPoster_img(String poster_img) {
        this.poster_img = poster_img;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only flips the flag; the caller must refresh any view that shows the selection for the
     * change to appear.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
