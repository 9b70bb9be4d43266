package com.zenbefen.android.factory.util.newsfeed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The third-party news feed ("youliao") items come from: the detail of one item, and the click and
 * exposure tracking it asks for. The device is known to it by a random id kept in the app's
 * preferences.
 */
public class HogeNewsFeedUtil {

    private static final String HOST = "http://newsfeed.example/newsfeed";
    private static final String PREFS = "newsfeed";
    private static final String KEY_DEVICE_ID = "device_id";

    /** This device's id for the feed, made once and then kept. */
    public static String getUniqueIDImp(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /** The detail of item id (a JSON object: title, video, indexpic, infoId, infoType, ...). */
    public static void loadNewsDetails(String id, final INewsFeedsCallBack callBack) {
        Context context = BaseApplication.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("deviceId", getUniqueIDImp(context));
        String url = ConfigureUtils.getUrl(HOST + "/detail", params);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (callBack != null) {
                    callBack.onResponseSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (callBack != null) {
                    callBack.onResponseError(error);
                }
            }
        });
    }

    public static void trackNewsClick(String id, String channelTag, String infoType) {
        track("click", id, channelTag, infoType);
    }

    public static void trackNewsExposure(String id, String channelTag, String infoType) {
        track("exposure", id, channelTag, infoType);
    }

    private static void track(String action, String id, String channelTag, String infoType) {
        Context context = BaseApplication.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("id", id);
        params.put("channelTag", channelTag);
        params.put("infoType", infoType);
        params.put("deviceId", getUniqueIDImp(context));
        DataRequestUtil.getInstance(context).request(ConfigureUtils.getUrl(HOST + "/track", params), null, null);
    }
}
