package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Subscribes the signed-in member to a source (a site or account), or cancels the subscription,
 * through the global API "subscribe"; without a member it opens the sign-in first.
 */
public class SubscribeActionUtil {

    /**
     * b: "id" of the source, "isSubsbried" the current state (a boolean, or "1"/"0"), "sign" and
     * "className" of the asking page (for the sign-in). The action toggles the state.
     */
    public static void goSubscribe(final Context context, final Bundle b, final ISubscribeCallback callback) {
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (callback != null) {
                callback.startSubscribe(false);
            }
            LoginUtil.getInstance(context).goLogin(b.getString("sign"), b.getString("className"), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                }
            });
            return;
        }
        if (callback != null) {
            callback.startSubscribe(true);
        }
        Object state = b.get("isSubsbried");
        final boolean isSubscribed = state instanceof Boolean ? (Boolean) state : ConvertUtils.toBoolean(String.valueOf(state));
        final String id = b.getString("id");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("action", isSubscribed ? "cancel" : "create");
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "subscribe", params);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.has("ErrorCode")) {
                        if (callback != null) {
                            callback.subscribeError(isSubscribed, obj.optString("ErrorText"));
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.subscribeSuccess(ConvertUtils.toBoolean(obj.optString("is_subscribe")), id);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.subscribeError(isSubscribed, String.valueOf(e));
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (callback != null) {
                    callback.subscribeError(isSubscribed, error);
                }
            }
        });
    }

    /**
     * Tells the lists that show the source (event "refresh_subscribe_sign" /
     * "action_refresh_subscribe_list" with a Bundle of "id" and "isSubsbried"); with onlySign the
     * event goes to sign alone.
     */
    public static void setSubscribeEvent(String sign, boolean onlySign, boolean isSubscribe, String id) {
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putBoolean("isSubsbried", isSubscribe);
        EventUtil.getInstance().post(onlySign ? sign : "refresh_subscribe_sign", "action_refresh_subscribe_list", data);
    }
}
