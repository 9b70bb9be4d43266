/*
 * Holds one live channel: ids and names, images, an m3u8 address, counters, share and content
 * links, the current and next programme, a display aspect ratio, an ad bean and a list of stream
 * variants at different bitrates. It is Serializable with no declared serialVersionUID.
 * Serializing it also writes adbean and every element of channel_stream, so AdBaseBean and
 * VideoRateBean must be Serializable at runtime or writing throws NotSerializableException.
 * Changing any field changes the derived serialVersionUID, and older serialized copies then fail
 * to load.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MixMedia22LiveChannelBean implements Serializable {

    private String id;
    private String name;
    private String snap;
    private String logo;
    private String logo_square;
    /**
     * m3u8 holds one stream address, separate from the per-bitrate entries in channel_stream;
     * nothing here keeps the two in step.
     */
    private String m3u8;
    private String channel_id;
    private String channel_name;
    private String listfid;
    private String user_id;
    /**
     * is_collect and audio_only are Strings rather than booleans, so tests on them compare text,
     * and a null value means the field was never set.
     */
    private String is_collect;
    /**
     * Watch and click counts are kept as Strings, so turning them into numbers needs parsing that
     * copes with null or non-numeric text.
     */
    private String watch_num;
    private String click_num;
    private String bind_column;
    private String share_url;
    private String copywriting_credit;
    private String content_url;
    private String save_time;
    /**
     * The ad bean is written along with the channel when serialized, and it stays null until
     * setAdbean is called.
     */
    private AdBaseBean adbean;
    private String audio_only;
    private String cur_program_time; //正在播放的节目单开始时间
    private String cur_program_name; //正在播放的节目单名称
    private String next_program_time;//下面节目单时间
    private String next_program_name;//下面节目单名称
    /**
     * Both default to 0 until set, so any code that divides one by the other must check for zero
     * first. For a 16 by 9 channel, ratioWidth is 16 and ratioHeight is 9, and int division 16/9
     * gives 1, not 1.78.
     */
    private int ratioWidth, ratioHeight;//宽高比
    private String brief;
    /**
     * Declared as ArrayList, so setChannel_stream accepts only an ArrayList. The getter returns
     * the stored list itself, so changes made through it affect this bean.
     */
    private ArrayList<VideoRateBean> channel_stream; //不同码率的信息

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getId() {
        return id;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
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

    public String getSnap() {
        return snap;
    }

    public void setSnap(String snap) {
        this.snap = snap;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo_square() {
        return logo_square;
    }

    public void setLogo_square(String logo_square) {
        this.logo_square = logo_square;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }

    public String getCur_program_time() {
        return cur_program_time;
    }

    public void setCur_program_time(String cur_program_time) {
        this.cur_program_time = cur_program_time;
    }

    public String getCur_program_name() {
        return cur_program_name;
    }

    public void setCur_program_name(String cur_program_name) {
        this.cur_program_name = cur_program_name;
    }

    public String getNext_program_time() {
        return next_program_time;
    }

    public void setNext_program_time(String next_program_time) {
        this.next_program_time = next_program_time;
    }

    public String getNext_program_name() {
        return next_program_name;
    }

    public void setNext_program_name(String next_program_name) {
        this.next_program_name = next_program_name;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    /**
     * Returns null if no stream list was set.
     */
    public ArrayList<VideoRateBean> getChannel_stream() {
        return channel_stream;
    }

    public void setChannel_stream(ArrayList<VideoRateBean> channel_stream) {
        this.channel_stream = channel_stream;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    //广告相关
    public AdBaseBean getAdbean() {
        return adbean;
    }

    public void setAdbean(AdBaseBean adbean) {
        this.adbean = adbean;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getListfid() {
        return listfid;
    }

    public void setListfid(String listfid) {
        this.listfid = listfid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getBind_column() {
        return bind_column;
    }

    public void setBind_column(String bind_column) {
        this.bind_column = bind_column;
    }
}
