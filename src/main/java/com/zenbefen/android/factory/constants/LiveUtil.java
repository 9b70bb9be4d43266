package com.zenbefen.android.factory.constants;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.util.Go2Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a live channel's detail page.
 */
public class LiveUtil {

    /**
     * Opens the live detail (the interactive live page, MixMediaStyle22Complex) of the module for
     * the channel's id; is_audio ("1" for a radio channel) picks its FM or TV form. The extras of
     * bundle (the channel list) go along. isInteract does not change the page: this program holds
     * one live detail page, the interactive one.
     */
    public static void goLiveDetail(Context context, Map<String, String> module_data, int isInteract, LiveBean bean, Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("is_audio", bean.getAudio_only());
        Go2Util.startDetailActivity(context, module_data == null ? "" : module_data.get("sign"), "MixMediaStyle22Complex", map, bundle);
    }
}
