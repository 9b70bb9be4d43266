package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * An image: its URL and its source size in pixels (0 when unknown).
 */
public class ImageData implements Serializable {
    public String url;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
