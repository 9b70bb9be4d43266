/*
 * Holds comment field names, opens the comment screen, and deletes comments. goToComment forwards
 * to Go2Util without using module_id. deleteComment sends its request with no listeners, so the
 * caller learns nothing about the result.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

public class MixMedia22CommentUtil {

    /**
     * These names match keys that MixMedia22CommentJsonUtil reads from comment JSON, such as
     * "app_uniqueid", "content_title" and "cmid".
     */
    public static final String APP_ID = "app_uniqueid";
    public static final String ID = "id";
    public static final String MOD_ID = "mod_uniqueid";
    public static final String TITLE = "content_title";
    public static final String CONTENT = "content";
    public static final String CONTENTID = "contentid";
    public static final String COLUMN_ID = "column_id";
    public static final String COLUMN_NAME = "column_name";
    public static final String CMID = "cmid";

    public static void goToComment(Context mContext, String sign, String module_id, boolean toCreate,
                                   Bundle bundle) {
        Go2Util.goToComment(mContext, sign, toCreate, bundle);
    }

    public static void deleteComment(final Context mContext, String ids, String tableName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ids);
        params.put("tablename", tableName);

        String url = ConfigureUtils.getUrl("http://api.example/mobile/api/app4.0/comment_del.php", params);
        // Both listeners are null, so any reply or error from the delete request is dropped.
        DataRequestUtil.getInstance(mContext).request(url, null, null);
    }

}
