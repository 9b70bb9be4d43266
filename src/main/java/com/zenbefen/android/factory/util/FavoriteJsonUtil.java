/*
 * Adds or removes a favourite on the server by posting one form to the create or delete endpoint
 * chosen by isFavor, then answers the listener chosen the same way. A reply counts as success only
 * when ValidateHelper accepts it; a rejected reply and a network error both end in error().
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * Favourites kept by the member's favourites server (favorites.example): isFavor true (a favourite
 * now) deletes it and answers removeListener, false creates it (with the item as JSON in "extra")
 * and answers addListener. interactUrl is the asking module's sign.
 */
public class FavoriteJsonUtil {

    private static final String CREATE_URL = "http://favorites.example/index.php?m=Apifavorite&c=favorite&a=create";
    private static final String DELETE_URL = "http://favorites.example/index.php?m=Apifavorite&c=favorite&a=delete";

    public static void handlerNetFavor(boolean isFavor, final Context mContext, String interactUrl, String content_id,
                                       String app_uniqueid, String mod_uniqueid, String extra,
                                       FavoriteUtil.FavorListener addListener, FavoriteUtil.FavorListener removeListener) {
        // Chosen once here so the anonymous callbacks, which can only see final locals, answer the
        // listener that matches the request sent.
        final FavoriteUtil.FavorListener listener = isFavor ? removeListener : addListener;
        HashMap<String, Object> params = new HashMap<>();
        // The token goes as a form field; DataRequestUtil.post also appends it to the URL while a
        // member is signed in.
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("content_id", content_id);
        params.put("app_uniqueid", app_uniqueid);
        params.put("mod_uniqueid", mod_uniqueid);
        params.put("sign", interactUrl);
        // Only creation carries the item's JSON; deletion identifies the favourite by the content
        // and module ids alone.
        if (!isFavor) {
            params.put("extra", extra);
        }
        DataRequestUtil.getInstance(mContext).post(isFavor ? DELETE_URL : CREATE_URL, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // With a null listener the reply is neither validated nor reported.
                if (listener == null) {
                    return;
                }
                if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                    listener.success(response);
                } else {
                    listener.error();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    listener.error();
                }
            }
        }, params);
    }
}
