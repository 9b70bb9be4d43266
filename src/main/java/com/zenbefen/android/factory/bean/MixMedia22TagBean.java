/*
 * Holds one tag: a name, an id, a link URL and an api address, each a plain string.
 */
package com.zenbefen.android.factory.bean;

public class MixMedia22TagBean {

    private String name;
    private String id;
    private String linkUrl;
    private String api;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public MixMedia22TagBean() {
    }

    /**
     * Takes id first, then name; linkUrl and api stay null until their setters run, so readers
     * must allow for null.
     */
    public MixMedia22TagBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
