package com.zenbefen.android.factory.util.praise;

/**
 * A praise given on this device, stored locally (FinalDb): the content id, its module id and the
 * praise count shown after it.
 */
public class DBPraiseBean {
    private int id;
    private String content_id;
    private String module_id;
    private String praiseNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }
}
