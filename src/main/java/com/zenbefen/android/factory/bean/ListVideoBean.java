package com.zenbefen.android.factory.bean;


/**
 * The video of one list row, carried in the tapped view's tag: its URL, title, ids, row position
 * (-1 for a page's own video), whether it is vertical, and the row's item.
 */
public class ListVideoBean {
    private String id;
    private String videoId;
    private String url;
    private String title;
    private String columnName;
    private int position;
    private boolean isVertical;
    private Object itemBaseBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getIsVertical() {
        return isVertical;
    }

    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public void setItemBaseBean(Object itemBaseBean) {
        this.itemBaseBean = itemBaseBean;
    }
}
