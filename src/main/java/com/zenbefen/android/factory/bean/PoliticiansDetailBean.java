/*
 * Serializable holder for two lists of PoliticiansBean, brief and list, plus an introduce text,
 * each with a plain getter and setter.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PoliticiansDetailBean implements Serializable {
    /**
     * Both lists are declared as ArrayList, so the setters need that concrete type; Java
     * serialization of this bean succeeds only if the PoliticiansBean elements are serializable
     * too.
     */
    private ArrayList<PoliticiansBean> brief;
    private ArrayList<PoliticiansBean> list;
    private String introduce;

    public ArrayList<PoliticiansBean> getBrief() {
        return brief;
    }

    public void setBrief(ArrayList<PoliticiansBean> brief) {
        this.brief = brief;
    }

    public ArrayList<PoliticiansBean> getList() {
        return list;
    }

    public void setList(ArrayList<PoliticiansBean> list) {
        this.list = list;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
