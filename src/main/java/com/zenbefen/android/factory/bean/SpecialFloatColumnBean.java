package com.zenbefen.android.factory.bean;

/**
 * A column chip of a special: the column name (key), the column's own link if any, and its id.
 */
public class SpecialFloatColumnBean {
    private String key;
    private String special_column_url;
    private String top_id;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSpecial_column_url() {
        return special_column_url;
    }

    public void setSpecial_column_url(String special_column_url) {
        this.special_column_url = special_column_url;
    }

    public void setTop_id(String top_id) {
        this.top_id = top_id;
    }
}
