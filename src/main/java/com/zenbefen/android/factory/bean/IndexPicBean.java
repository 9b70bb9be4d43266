/*
 * Turns the address parts of one picture into one URL through getUrl; width and height stay as
 * text for callers to parse.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 索引图: the parts of an "indexpic" object (host, dir, filepath, filename, imgwidth, imgheight).
 * Without a url set, getUrl joins host + dir + filepath + filename.
 */
public class IndexPicBean implements Serializable {
    private String host;
    private String dir;
    private String filepath;
    private String filename;
    private String imgwidth;
    private String imgheight;
    private String url;

    public void setHost(String host) {
        this.host = host;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    public String getUrl() {
        // The built form is used only when url is null or "" and host is non-empty; otherwise the
        // stored url comes back as is, possibly null or "".
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(host)) {
            return host + (dir == null ? "" : dir) + (filepath == null ? "" : filepath) + (filename == null ? "" : filename);
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
