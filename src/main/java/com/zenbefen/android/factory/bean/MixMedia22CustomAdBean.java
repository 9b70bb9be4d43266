/*
 * Holds one custom advertisement as Strings: its id, material type, mark, two tracker fields,
 * title, brief, link address and slot id, plus an isAD flag. The class is Serializable with no
 * declared serialVersionUID, so Java derives one from the fields. Any field change alters that
 * value and breaks the reading of older serialized copies.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 自定义广告
 */
public class MixMedia22CustomAdBean implements Serializable{

    //广告id
    private String ad_id;
    //广告材料类型
    private String ad_material;
    //广告逻辑标记
    private String ad_mark;
    //广告冠名视图
    private String imptracker;
    //广告角标视图
    private String clktracker;
    //广告标题
    private String ad_title;
    //广告描述
    private String ad_brief;
    //广告链接地址
    private String ad_outlink;
    //广告位标示
    private String pubid;
    private boolean isAD;//是否广告

    public boolean isAD() {
        return isAD;
    }

    /**
     * isAD is set independently of the other fields. Nothing here derives it from ad_id or any
     * other value, so an object filled with ad data still reports false until setAD(true) is
     * called.
     */
    public void setAD(boolean AD) {
        isAD = AD;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_brief() {
        return ad_brief;
    }

    public void setAd_brief(String ad_brief) {
        this.ad_brief = ad_brief;
    }

    public String getAd_outlink() {
        return ad_outlink;
    }

    public void setAd_outlink(String ad_outlink) {
        this.ad_outlink = ad_outlink;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public String getAd_material() {
        return ad_material;
    }

    public void setAd_material(String ad_material) {
        this.ad_material = ad_material;
    }

    public String getAd_mark() {
        return ad_mark;
    }

    public void setAd_mark(String ad_mark) {
        this.ad_mark = ad_mark;
    }

    public String getPubid() {
        return pubid;
    }

    public void setPubid(String pubid) {
        this.pubid = pubid;
    }

}
