/*
 * Stores one row's values, each with a getter and setter and no logic. Strings are null, list_num
 * is 0 and lastItem is false until set, and no setter changes any other field. Because nothing
 * derives one field from another, whatever builds the rows must set the grouping fields and the
 * last-row flag itself, consistently across all rows of a group.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * One row of a special: a piece of content (news, video, photo set, special...) drawn by the row
 * style cssid, with the special column it is grouped under (specialContentColumn, topic_column_id,
 * special_column_url), its own column (column_name, columnId) and, for a group summary, the
 * column's row count (list_num). lastItem marks the last row of a group.
 */
public class SpecialContent {
    private String id;
    private String title;
    /**
     * cssid is text, so choosing a row layout from it is a string comparison, and a null cssid
     * from an unset field must be handled before equals is called on it.
     */
    private String cssid;
    private String module_id;
    private String content_fromid;
    private String outlink;
    private String imgUrl;
    private String publish_time;
    /**
     * publish_time and publish_time_stamp sit side by side with nothing keeping them in agreement,
     * so formatting or sorting should rely on one of them consistently.
     */
    private String publish_time_stamp;
    private String source;
    /**
     * child_datas is null until set, so check it before iterating.
     */
    private List<String> child_datas;
    private String duration;
    private String video;
    private String column_name;
    private String columnId;
    private String topic_column_id;
    private String special_column_url;
    private String specialContentColumn;
    /**
     * column_num is a String while list_num is an int. They are separate values, and setting one
     * does not change the other.
     */
    private String column_num;
    /**
     * As an int, list_num reads 0 when never set, the same as a group with no rows, so a zero
     * cannot show whether a count was supplied.
     */
    private int list_num;
    /**
     * lastItem defaults to false, so only rows explicitly marked read true. If another row is
     * later appended to a group, the earlier row stays true until it is reset with
     * setLastItem(false).
     */
    private boolean lastItem;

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

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<String> getChild_datas() {
        return child_datas;
    }

    /**
     * The setter keeps the given list itself, not a copy, and the getter returns that same list,
     * so changes made through either are shared.
     */
    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getTopic_column_id() {
        return topic_column_id;
    }

    public void setTopic_column_id(String topic_column_id) {
        this.topic_column_id = topic_column_id;
    }

    public String getSpecial_column_url() {
        return special_column_url;
    }

    public void setSpecial_column_url(String special_column_url) {
        this.special_column_url = special_column_url;
    }

    public String getSpecialContentColumn() {
        return specialContentColumn;
    }

    public void setSpecialContentColumn(String specialContentColumn) {
        this.specialContentColumn = specialContentColumn;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }
}
