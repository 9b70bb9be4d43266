/*
 * Holds one media entry (ids, titles, pictures, a URL, a duration and an is_audio flag) as a plain
 * mutable bean whose fields are all Strings, with no logic beyond getters and setters.
 */
package com.zenbefen.android.factory.bean;

/**
 * Unlike SpotBean, it does not implement Serializable, so as it stands it cannot go into a Bundle
 * as a Serializable extra.
 */
public class VodBean {

    private String icon;
    private String name;
    /**
     * A text flag; compare its value, since it is null when never set.
     */
    private String is_audio;
    private String content_update_time;
    private String id;
    private String title;
    private String indexpic;
    private String url;
    /**
     * Kept as text; parse it before use, because its unit is not fixed here.
     */
    private String duration;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getContent_update_time() {
        return content_update_time;
    }

    public void setContent_update_time(String content_update_time) {
        this.content_update_time = content_update_time;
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

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
