/*
 * Holds one activity record as String fields plus a list of texts, each null until its setter
 * runs. title and indexPic have setters only, and every other field has both a getter and a
 * setter. Nothing here checks or converts a value, so a chance, a password or a link is exactly
 * the text it was given.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * The activity the shake page draws in: ids, password, chance, texts, background and rule.
 */
public class ShakeActivityBean {
    private String id;
    private String activityId;
    private String brief;
    private String detailLink;
    private String coAttendPsw;
    /**
     * coProbality stays text, so any numeric use needs a parse first, which throws
     * NumberFormatException on null or non-numeric input.
     */
    private String coProbality;
    private String lotteryBg;
    private String activityRule;
    /**
     * unawardFeedbacks is null until set, so check it before iterating or reading its size.
     */
    private ArrayList<String> unawardFeedbacks;
    private String title;
    private String indexPic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public String getCoAttendPsw() {
        return coAttendPsw;
    }

    public void setCoAttendPsw(String coAttendPsw) {
        this.coAttendPsw = coAttendPsw;
    }

    public String getCoProbality() {
        return coProbality;
    }

    public void setCoProbality(String coProbality) {
        this.coProbality = coProbality;
    }

    public String getLotteryBg() {
        return lotteryBg;
    }

    public void setLotteryBg(String lotteryBg) {
        this.lotteryBg = lotteryBg;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public void setActivityRule(String activityRule) {
        this.activityRule = activityRule;
    }

    public ArrayList<String> getUnawardFeedbacks() {
        return unawardFeedbacks;
    }

    /**
     * The setter keeps the caller's list itself, not a copy, and the getter returns that same
     * list, so adding to or clearing it from either side changes what this bean holds.
     */
    public void setUnawardFeedbacks(ArrayList<String> unawardFeedbacks) {
        this.unawardFeedbacks = unawardFeedbacks;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }
}
