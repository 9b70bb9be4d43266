/*
 * Empty hooks for speech speed, voice, font size and collect state; subclasses override what they
 * need.
 */
package com.zenbefen.android.factory.listener;

/**
 * @Description: 新闻详情页面相关回调
 */
public abstract class MixMedia22INewsDetailCallBack {
    public void setSpeechSeppd(int seppd) {}
    public void setSpeechVoice(int voice) {}
    public void setFontSize(int size) {}
    public void setCollect(boolean isCollect) {}

}
