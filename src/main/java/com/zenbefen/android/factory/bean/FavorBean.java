/*
 * Keeps one favourite entry as plain text: an id, title, module id, brief, content URL and two
 * times. Every value is stored and returned exactly as set, with no parsing or checks, and stays
 * null until its setter runs.
 */
package com.zenbefen.android.factory.bean;

public class FavorBean {

    private String data_id;
    private String title;
    private String module_id;
    private String brief;
    private String content_url;
    private String update_time;
    /**
     * The two time fields are spelled differently (update_time with an underscore, endTime in
     * camel case), so any code that fills or reads them by name has to use each spelling as
     * written.
     */
    private String endTime;

    public void setData_id(String data_id) {
        this.data_id = data_id;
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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the stored text; no date parsing happens here, so callers that compare or format it
     * must parse it themselves.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
