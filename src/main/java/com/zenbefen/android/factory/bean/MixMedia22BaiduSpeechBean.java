/*
 * Carries one item's id, title, module id and content text so they travel together; each value is
 * a string stored and returned unchanged, and null until set.
 */
package com.zenbefen.android.factory.bean;

public class MixMedia22BaiduSpeechBean {

    /**
     * content holds the body text as received, with no trimming or length limit applied here.
     */
    private String content;
    private String id;
    private String title;
    private String module_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
