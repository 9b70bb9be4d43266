package com.zenbefen.android.factory.bean;

/**
 * One tab of a tabbed list: the title shown and the object the tab stands for (a TagBean for a
 * live column, or none when the list has no columns).
 */
public class TabData {

    private String title;
    private Object tag;

    public TabData(String title, Object tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }
}
