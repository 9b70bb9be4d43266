package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks server answers before they are parsed. An answer is invalid when it is empty or is the
 * server's error object ({"ErrorCode": ..., "ErrorText": ...}); with showToast (the default of the
 * two-argument forms) the error text is shown.
 */
public class ValidateHelper {

    public static boolean isValidData(Context context, String response) {
        return isValidData(context, response, true);
    }

    public static boolean isValidData(Context context, String response, boolean showToast) {
        if (TextUtils.isEmpty(response) || TextUtils.isEmpty(response.trim()) || "null".equals(response.trim())) {
            return false;
        }
        String trimmed = response.trim();
        if (trimmed.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(trimmed);
                if (obj.has("ErrorCode") || obj.has("ErrorText")) {
                    if (showToast) {
                        String text = obj.optString("ErrorText", obj.optString("ErrorCode"));
                        CustomToast.showToast(context, text, 100);
                    }
                    return false;
                }
            } catch (JSONException e) {
                // not a JSON object: left to the caller's parser
            }
        }
        return true;
    }

    /** Like isValidData, and the answer must also be a JSON object or array. */
    public static boolean isHogeValidData(Context context, String response) {
        return isHogeValidData(context, response, true);
    }

    public static boolean isHogeValidData(Context context, String response, boolean showToast) {
        if (!isValidData(context, response, showToast)) return false;
        String trimmed = response.trim();
        try {
            if (trimmed.startsWith("[")) {
                new JSONArray(trimmed);
                return true;
            }
            if (trimmed.startsWith("{")) {
                new JSONObject(trimmed);
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    /** Tells the user a request failed (the net layer's error text is not shown). */
    public static void showFailureError(Activity activity, String error) {
        CustomToast.showToast(activity, R.string.error_connection, 101);
    }
}
