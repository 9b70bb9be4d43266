package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

/**
 * Asks the server whether the signed-in member may contribute: the answer {"is_auth":"1"} allows
 * it; otherwise the answer's msg (or ErrorText) is the refusal reported to the caller.
 */
public class Contribute11PermissionUtil {

    public interface PermissionLoaded {
        void onLoaded(boolean success, String msg);
    }

    public static void loadPermission(String url, final PermissionLoaded loaded) {
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String msg = "";
                try {
                    JSONObject obj = new JSONObject(response);
                    if (TextUtils.equals("1", obj.optString("is_auth"))) {
                        loaded.onLoaded(true, "");
                        return;
                    }
                    msg = obj.optString("msg", obj.optString("ErrorText"));
                } catch (Exception e) {
                    // an unreadable answer refuses without a reason
                }
                loaded.onLoaded(false, msg);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                loaded.onLoaded(false, error);
            }
        });
    }
}
