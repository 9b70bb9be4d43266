/*
 * Extends NewsBean with an offset string, a praise flag, an attached ad and subscription object,
 * and exposure-tracking state, all through plain accessors.
 */
package com.zenbefen.android.factory.bean;

public class ShortVideo3Bean extends NewsBean{
    private String offset;

    /**
     * This boolean is read through isPraise() and written through setPraise(), and it starts
     * false.
     */
    private boolean isPraise;

    private AdBaseBean adBean;
    private SubscribeBean subscribeBean;
    /********************曝光元素相关内容*************************/
    private long explosureTime;
    /**
     * This flag starts false and explosureTime starts at 0; only the setters change them, so
     * callers record the exposure time and the exposed mark themselves.
     */
    private boolean isExplosured;

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    public void setAdBean(AdBaseBean adBean) {
        this.adBean = adBean;
    }

    public AdBaseBean getAdBean(){
        return adBean;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public long getExplosureTime() {
        return explosureTime;
    }

    public void setExplosureTime(long explosureTime) {
        this.explosureTime = explosureTime;
    }

    public boolean isExplosured() {
        return isExplosured;
    }

    public void setExplosured(boolean explosured) {
        isExplosured = explosured;
    }
}
