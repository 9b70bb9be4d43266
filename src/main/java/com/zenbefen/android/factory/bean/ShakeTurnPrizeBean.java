/*
 * Bundles the wheel's texts with the list of ShakePrizeBean prizes it can land on. brief,
 * co_attend_password, rule, prizes and unaward_feedbacks can be read back, while id, outlink and
 * site_id have setters only. Nothing here checks or reorders the prizes, so their order is the
 * list's own order.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * The wheel's activity: its rule (brief, password, prizes), the no-prize texts and the rule text.
 */
public class ShakeTurnPrizeBean {
    private String brief;
    private String co_attend_password;
    private String rule;
    private ArrayList<ShakePrizeBean> prizes;
    private ArrayList<String> unaward_feedbacks;
    private String id;
    private String outlink;
    private String site_id;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCo_attend_password() {
        return co_attend_password;
    }

    public void setCo_attend_password(String co_attend_password) {
        this.co_attend_password = co_attend_password;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public ArrayList<ShakePrizeBean> getPrizes() {
        return prizes;
    }

    /**
     * The prize list is kept, not copied. Later changes to the caller's list, or to the one
     * getPrizes returns, change this activity's prizes too, and the field is null until set.
     */
    public void setPrizes(ArrayList<ShakePrizeBean> prizes) {
        this.prizes = prizes;
    }

    public ArrayList<String> getUnaward_feedbacks() {
        return unaward_feedbacks;
    }

    public void setUnaward_feedbacks(ArrayList<String> unaward_feedbacks) {
        this.unaward_feedbacks = unaward_feedbacks;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }
}
