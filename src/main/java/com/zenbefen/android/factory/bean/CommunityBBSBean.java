/*
 * Holds one forum entry as text fields, with a getter and setter per field and no logic. Unset
 * fields stay null. It does not implement Serializable, so it cannot be put in an Intent or Bundle
 * as a Serializable extra.
 */
package com.zenbefen.android.factory.bean;

/**
 * One forum (anchor circle) of the community index: its id, name, brief, cover picture and post
 * count.
 */
public class CommunityBBSBean {

    private String id;
    private String name;
    private String brief;
    private String indexpic;
    /**
     * The post count arrives as text, so parse it before comparing or adding.
     */
    private String post_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPost_num() {
        return post_num;
    }

    public void setPost_num(String post_num) {
        this.post_num = post_num;
    }
}
