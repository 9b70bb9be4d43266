package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A column (tab) of a list: id and name from the server, or a sign and title set in code.
 */
public class TagBean implements Serializable {

    private String id;
    private String name;
    private String title;
    private String sign;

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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
