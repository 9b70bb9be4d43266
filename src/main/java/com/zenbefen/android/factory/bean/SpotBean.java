/*
 * Carries one spot item between parsing and display as a mutable Serializable bean; its only logic
 * is showSubscribe, which looks at whether the nested SubscribeBean was set. Because SubscribeBean
 * is Serializable too, the whole item, nested source included, can be serialized, and any field
 * added later must stay serializable for that to hold.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One spot item: a live or review event (type other than 2, style "2" for live play) or a subject
 * card (type 2). time_status: 0 not started, 1 live, 2 review. start_time in Unix seconds.
 */
public class SpotBean implements Serializable {
    private String id;
    private String title;
    private String brief;
    private String outlink;
    private int type;
    private String style;
    /**
     * Starts at -1, outside the 0 to 2 range, so an item whose status was never set is not
     * mistaken for one that has not started.
     */
    private int time_status = -1;
    private String indexPic;
    private String clickCount;
    /**
     * Kept as a String; callers must parse it to a number before any time arithmetic, and it is
     * null when never set.
     */
    private String start_time;
    private SubscribeBean subscribe;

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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getTime_status() {
        return time_status;
    }

    public void setTime_status(int time_status) {
        this.time_status = time_status;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public SubscribeBean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(SubscribeBean subscribe) {
        this.subscribe = subscribe;
    }

    /** True when the item names the subscription account it comes from. */
    public boolean showSubscribe() {
        // Checks presence only: a SubscribeBean whose fields are all empty still counts.
        return subscribe != null;
    }
}
