/*
 * Carries one topic's fields as Strings, each with a getter and setter that store and return the
 * value as given, null until set. The image fields stay separate: setting indexpic does not fill
 * imgUrl or poster_img, so a reader wanting a fallback picture must choose among them itself.
 */
package com.zenbefen.android.factory.bean;

/**
 * One special topic: its id, title, brief, picture (indexpic, also the header and list image),
 * poster and share link, and the column it is published in.
 */
public class SpecialBean {
    private String id;
    private String title;
    private String brief;
    private String indexpic;
    private String imgUrl;
    private String poster_img;
    /**
     * content_url and column_id are plain text. Nothing here checks that the link is well formed
     * or that the column id matches column_name.
     */
    private String content_url;
    private String column_id;
    private String column_name;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public void setPoster_img(String poster_img) {
        this.poster_img = poster_img;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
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
}
