/*
 * Keeps one ad record as twelve String fields, each stored exactly as given. Only link and
 * material have getters; the other ten fields have setters only. Unlike several sibling beans it
 * is not Serializable, so it cannot be written whole by Java serialization.
 */
package com.zenbefen.android.factory.bean;

/**
 * The ad of the shake page: its link and the URL of its picture (material).
 */
public class ShakeADBean {
    /**
     * link and material are kept with no URL check, so a null or malformed value reaches any
     * caller of the getters unchanged.
     */
    private String link;
    private String material;
    private String id;
    private String ad_id;
    private String pos_id;
    private String title;
    private String brief;
    private String name;
    private String pubid;
    private String url;
    private String force;
    private String mtype;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setPos_id(String pos_id) {
        this.pos_id = pos_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPubid(String pubid) {
        this.pubid = pubid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }
}
