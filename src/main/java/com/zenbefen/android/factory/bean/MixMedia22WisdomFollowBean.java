/*
 * Holds a picture URL, name, id and a short text, all as strings stored unchanged.
 */
package com.zenbefen.android.factory.bean;

public class MixMedia22WisdomFollowBean {

    private String pic;
    private String name;
    /**
     * The field and its accessors are spelled brife, so code that fills or reads it by name must
     * use that spelling.
     */
    private String brife;
    private String id;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrife() {
        return brife;
    }

    public void setBrife(String brife) {
        this.brife = brife;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
