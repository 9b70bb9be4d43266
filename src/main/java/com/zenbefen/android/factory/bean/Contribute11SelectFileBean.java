/*
 * Holds one entry of a file-picking list: either a chosen video or picture with its path and cover
 * bitmap, or an entry marked only by the isAddFile flag. The five-argument constructor sets every
 * field as given, while the one-argument constructor sets just the flag. Setters let a caller
 * change any field after construction.
 */
package com.zenbefen.android.factory.bean;

import android.graphics.Bitmap;

public class Contribute11SelectFileBean {

    private String type = ""; // 视频|图片
    private String videoUrl; //  视频路径
    private String indexPic; // 图片路径
    private Bitmap bitmap; // 视频封面图
    private boolean isAddFile; // 是否为添加按钮

    public Contribute11SelectFileBean(String type, String videoUrl, String indexPic, Bitmap bitmap, boolean isAddFile) {
        this.type = type;
        this.videoUrl = videoUrl;
        this.indexPic = indexPic;
        this.bitmap = bitmap;
        this.isAddFile = isAddFile;
    }

    /**
     * Leaves type at its empty-string start value and leaves the paths and the bitmap null.
     */
    public Contribute11SelectFileBean(boolean isAddFile) {
        this.isAddFile = isAddFile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isAddFile() {
        return isAddFile;
    }

    public void setAddFile(boolean addFile) {
        isAddFile = addFile;
    }
}
