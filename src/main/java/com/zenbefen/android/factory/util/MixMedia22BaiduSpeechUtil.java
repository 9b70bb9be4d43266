/*
 * Starts and stops a news-reading speech service, and picks out the news items a speech queue can
 * read. The service class is loaded by name through ReflectUtil, so both service calls do nothing
 * when that class cannot be found. filterSpeechList turns the news entries of a mixed list into
 * speech beans and writes a 1-based speech position back onto each source news bean.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.MixMedia22BaiduSpeechBean;
import com.zenbefen.android.factory.bean.MixMedia22NewsListBean;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;

public class MixMedia22BaiduSpeechUtil {
    private static final String ReflectClassName = "com.zenbefen.android.wuxiwireless.baiduspeech.utils.BaiduSpeechUtil";

    public static void startSpeechService(Context mContext, MixMedia22BaiduSpeechBean baiduSpeech) {
        Class clss = ReflectUtil.getClass("com.zenbefen.android.wuxiwireless.baiduspeech.services.WXReadNewsService");
        if (clss != null) {
            Intent intent = new Intent(mContext, clss);
            // The service receives the text and id under the extras "speech_content" and
            // "speech_id".
            intent.putExtra("speech_content", baiduSpeech.getContent());
            intent.putExtra("speech_id", baiduSpeech.getId());
            mContext.startService(intent);
        }
    }

    public static void stopSpeechService(Context mContext) {
        Class clss = ReflectUtil.getClass("com.zenbefen.android.wuxiwireless.baiduspeech.services.WXReadNewsService");
        if (clss != null) {
            mContext.stopService(new Intent(mContext, clss));
        }
    }

    public static ArrayList<MixMedia22BaiduSpeechBean> filterSpeechList(ArrayList<MixMedia22NewsListBean> mList) {
        ArrayList<MixMedia22BaiduSpeechBean> speechList = new ArrayList<>();
        // position counts news items only. For modules [news, vod, news] the two news beans get
        // speech positions 1 and 2, the vod bean is left unchanged, and the returned list has two
        // entries.
        int position = 0;
        for (int i = 0, len = mList.size(); i < len; i++) {
            MixMedia22BaiduSpeechBean speech = new MixMedia22BaiduSpeechBean();
            MixMedia22NewsListBean bean = mList.get(i);
            if (TextUtils.equals(bean.getModule_id(), "news")) {
                position += 1;
                bean.setSpeechPosition(position);
                speech.setId(bean.getId());
                speech.setTitle(bean.getTitle());
                speech.setModule_id("news");
                speechList.add(speech);
            }
        }
        return speechList;
    }
}
