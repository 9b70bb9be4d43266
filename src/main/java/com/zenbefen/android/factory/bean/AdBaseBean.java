package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A video ad played before the content: its id, title, media URL and the link it opens.
 */
public class AdBaseBean implements Serializable {
    private String id;
    private String title;
    private String url;
    private String link;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
