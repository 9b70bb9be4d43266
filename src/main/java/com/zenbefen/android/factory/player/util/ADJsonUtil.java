package com.zenbefen.android.factory.player.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AdBaseBean;

import org.json.JSONObject;

/**
 * Reads an item's "ad" object ({"id","title","url","link"}) into an AdBaseBean.
 */
public class ADJsonUtil {

    /** Null when the object holds no ad media URL. */
    public static AdBaseBean getAdBean(JSONObject obj) {
        if (obj == null || TextUtils.isEmpty(obj.optString("url"))) {
            return null;
        }
        AdBaseBean bean = new AdBaseBean();
        bean.setId(obj.optString("id"));
        bean.setTitle(obj.optString("title"));
        bean.setUrl(obj.optString("url"));
        bean.setLink(obj.optString("link"));
        return bean;
    }
}
