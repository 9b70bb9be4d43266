/*
 * Groups a title, brief, link URL and a picture into one value; the text fields are returned
 * exactly as set.
 */
package com.zenbefen.android.factory.bean;

public class MixMedia22CommentExtendsBean {

    private String brief;
    private String title;
    private String link_url;
    /**
     * The picture is an IndexPicBean, so its address comes from IndexPicBean.getUrl, which falls
     * back to joining host and path parts when no url was set; this field is null until
     * setIndexpic runs.
     */
    private IndexPicBean indexpic;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public IndexPicBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(IndexPicBean indexpic) {
        this.indexpic = indexpic;
    }
}
