package com.zenbefen.android.factory.util.credit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;

/**
 * Credits the signed-in member for staying on a content: once the timer started for an item has
 * run CREDIT_DELAY_MS, the global API "credit" is asked to credit it (id and the credit type, e.g.
 * "watch_dsp"). Ending the timer before that credits nothing.
 */
public class CreditTimerManager {

    public static final long CREDIT_DELAY_MS = 15000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public void startTimerCredit(final Context context, final String id, final String type) {
        endTimerCredit();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("type", type);
                params.put("access_token", Variable.SETTING_USER_TOKEN);
                DataRequestUtil.getInstance(context).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "credit", params), null, null);
            }
        };
        handler.postDelayed(pending, CREDIT_DELAY_MS);
    }

    public void endTimerCredit() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
