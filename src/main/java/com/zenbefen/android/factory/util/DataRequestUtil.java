package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

/**
 * The modules' entry to the net layer (HGLNet): GET requests, form posts and multipart posts with
 * upload progress. Listeners may be null; answers arrive on the main thread.
 */
public class DataRequestUtil {

    private static final int DEFAULT_TIMEOUT = 15000;

    private static DataRequestUtil instance;

    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil();
        }
        return instance;
    }

    public void request(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        request(url, DEFAULT_TIMEOUT, success, error);
    }

    /**
     * GET with a connect and read timeout in milliseconds. While a member is signed in, the
     * member's token goes along as access_token (the server answers member lists by it).
     */
    public void request(String url, int timeout, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        HGLNet.get(withToken(url), timeout, success, error);
    }

    /** The url with the signed-in member's token as access_token (unchanged without a member). */
    private static String withToken(String url) {
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && url != null && !url.contains("access_token=")) {
            url += (url.contains("?") ? "&" : "?") + "access_token=" + Variable.SETTING_USER_TOKEN;
        }
        return url;
    }

    /** POST params as a form (null params posts an empty form); the member's token goes along as in request. */
    public void post(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                     Map<String, Object> params) {
        HGLNet.post(withToken(url), params, DEFAULT_TIMEOUT, success, error, null);
    }

    /** POST params as multipart/form-data when a value is a java.io.File, reporting upload progress;
     * the member's token goes along as with GET. */
    public void postWithProgress(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                                 HGLNet.ProgressResponseListener progress, Map<String, Object> params) {
        HGLNet.post(withToken(url), params, DEFAULT_TIMEOUT, success, error, progress);
    }
}
