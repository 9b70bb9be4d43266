/*
 * Holds one contribution as text fields plus a picture list, and is Serializable. Many fields have
 * only a getter: audit, status_name, tel, client, is_accept, addr, opinion, videoSource,
 * videoAspect and the contacts_* fields. Being private, they get values only through field-level
 * means such as Java deserialization, never through a method call here. Two getters build their
 * result rather than return a field: getAvatarUrl wraps the avatar text, and getPicImageDataLists
 * returns a copy of the pictures.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One citizen contribution: its author (nickName, userName, tel, client, avatar), text, state
 * (audit "2" = published, status_name, is_accept = adopted, opinion = the editors' reply), counts,
 * address, times in seconds, media (videoSource with is_audio, duration, ratio, cover indexPic),
 * pictures (picList, with their sizes) and the contact card of a cooperation (contacts_*).
 */
public class ContributeBean implements Serializable {
    private String id;
    private String title;
    private String text;
    private String sort_id;
    /**
     * Kept as text. Test it as "2".equals(getAudit()), which also gives false when the value is
     * null.
     */
    private String audit;
    private String status_name;
    private String nickName;
    private String userName;
    private String tel;
    private String client;
    private String avatar;
    private String comm_num;
    private String is_accept;
    private String click_num;
    private String addr;
    /**
     * Seconds as text. Java's millisecond time APIs need the parsed value times 1000, e.g. "60"
     * gives 60000L.
     */
    private String create_time;
    private String update_time;
    private String opinion;
    private String videoSource;
    private String is_audio;
    private String duration;
    private String indexPic;
    /**
     * Both parts are strings, so a caller needing the ratio must parse both: "16" and "9" give
     * 16/9, about 1.78.
     */
    private String ratioWidth;
    private String ratioHeight;
    private String videoAspect;
    private String contacts_title;
    private String contacts_creator;
    private String contacts_extend;
    private String contacts_phone;
    /**
     * Null until set. getPicImageDataLists hides that null from callers.
     */
    private ArrayList<ImageData> picList;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getAudit() {
        return audit;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel;
    }

    public String getClient() {
        return client;
    }

    public String getComm_num() {
        return comm_num;
    }

    public void setComm_num(String comm_num) {
        this.comm_num = comm_num;
    }

    public String getIs_accept() {
        return is_accept;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getAddr() {
        return addr;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(String ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public String getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(String ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public String getVideoAspect() {
        return videoAspect;
    }

    public String getContacts_title() {
        return contacts_title;
    }

    public String getContacts_creator() {
        return contacts_creator;
    }

    public String getContacts_extend() {
        return contacts_extend;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    /** The avatar as an image (null without one). */
    public ImageData getAvatarUrl() {
        // A null or empty avatar gives null. Otherwise a new ImageData with only its url set is
        // built on each call.
        if (avatar == null || avatar.length() == 0) {
            return null;
        }
        ImageData data = new ImageData();
        data.url = avatar;
        return data;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored list itself, possibly null, unlike getPicImageDataLists.
     */
    public ArrayList<ImageData> getPicList() {
        return picList;
    }

    /**
     * Keeps the given list without copying, so later changes the caller makes to it show here.
     */
    public void setPicList(ArrayList<ImageData> picList) {
        this.picList = picList;
    }

    /** The pictures (empty without any). */
    public ArrayList<ImageData> getPicImageDataLists() {
        // Never returns null: a null picList gives a new empty list. Otherwise it returns a new
        // list holding the same ImageData objects. Adding or removing entries leaves picList
        // alone, but editing an entry changes it here too.
        return picList == null ? new ArrayList<ImageData>() : new ArrayList<>(picList);
    }
}
