/*
 * Holds one record as plain String fields, each behind a getter and setter with no checks,
 * defaults or derived values. Every field is null until its setter runs, and each getter returns
 * exactly what was last stored. Because the class is Serializable, Java serialization can write
 * the whole object out and read it back. That works because every field is a String, so a new
 * field of a non-serializable type would make writing the object fail.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A politician row (name, brief, title style, index picture) and, in a detail, a related news row
 * (title, counts, publish time, target module and outlink). indexpic holds the image URL.
 */
public class PoliticiansBean implements Serializable {
    private String id;
    private String name;
    private String title;
    private String brief;
    private String subtitle;
    private String size;
    private String blod;
    private String indexpic;
    /**
     * comment_num and click_num hold counts as text, not numbers, so adding to or comparing them
     * needs a parse first, and parsing null or non-numeric text throws NumberFormatException.
     */
    private String comment_num;
    private String click_num;
    /**
     * is_have_content_video is a flag carried as a String, so testing it is a text comparison, and
     * a null from an unset field must be handled before equals is called on it.
     */
    private String is_have_content_video;
    private String module_id;
    /**
     * publish_time_stamp is stored unparsed, so ordering rows by it as text can differ from time
     * order when lengths differ, e.g. "99" sorts after "100".
     */
    private String publish_time_stamp;
    private String content_fromid;
    private String outlink;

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getBlod() {
        return blod;
    }

    public void setBlod(String blod) {
        this.blod = blod;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getIs_have_content_video() {
        return is_have_content_video;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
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
}
