package com.zenbefen.android.factory.bean;

/**
 * A like given on this device, stored locally (FinalDb): the module sign, the liked comment's id and
 * the member id (the anonymous id when not signed in).
 */
public class SupportBean {
    private int id;
    private String sign;
    private String content_id;
    private String user_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
