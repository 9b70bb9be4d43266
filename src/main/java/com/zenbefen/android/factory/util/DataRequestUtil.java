package com.zenbefen.android.factory.util;

import android.content.Context;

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

    /** GET with a connect and read timeout in milliseconds. */
    public void request(String url, int timeout, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        HGLNet.get(url, timeout, success, error);
    }

    /** POST params as a form (null params posts an empty form). */
    public void post(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                     Map<String, Object> params) {
        HGLNet.post(url, params, DEFAULT_TIMEOUT, success, error, null);
    }

    /** POST params as multipart/form-data when a value is a java.io.File, reporting upload progress. */
    public void postWithProgress(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                                 HGLNet.ProgressResponseListener progress, Map<String, Object> params) {
        HGLNet.post(url, params, DEFAULT_TIMEOUT, success, error, progress);
    }
}
