/*
 * Carries one column of a special between parsing and display as a plain mutable bean, with
 * getters and setters and no logic of its own.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a special as the new API gives it: name, link, id and the column's rows.
 */
public class SpecialNewColumnBean {
    /**
     * Column name, link and id are kept as the raw Strings received; none of them is checked or
     * parsed here.
     */
    private String topic_column_name;
    private String topic_column_link;
    private String topic_id;
    /**
     * Starts as an empty list, so getData does not return null unless setData was given null.
     */
    private List<SpecialContent> data = new ArrayList<>();

    public String getTopic_column_name() {
        return topic_column_name;
    }

    public void setTopic_column_name(String topic_column_name) {
        this.topic_column_name = topic_column_name;
    }

    public String getTopic_column_link() {
        return topic_column_link;
    }

    public void setTopic_column_link(String topic_column_link) {
        this.topic_column_link = topic_column_link;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public List<SpecialContent> getData() {
        return data;
    }

    public void setData(List<SpecialContent> data) {
        this.data = data;
    }
}
