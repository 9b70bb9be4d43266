/*
 * Starts a new Baidu LocationClient on the application context for each request and waits for its
 * first callback. That callback stops the client before doing anything else, so each call reports
 * at most once. A fix without a position goes to onReceiveLocationFail(); a usable one is stored
 * as text in Variable and then passed to onReceiveLocationSuccess().
 */
package com.zenbefen.android.library.baidumap.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

/**
 * One-time location through the Baidu location client: the first fix is stored in Variable.LAT and
 * Variable.LNG and reported to the listener; a fix without a position reports a failure.
 */
public class LocationUtil {

    public static void getLocation(Context context, final CurrentLocationListener listener) {
        final LocationClient client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopped first, so one result is reported even if the client would deliver more.
                client.stop();
                // A null location, or a latitude and longitude that are both 0 or both
                // Double.MIN_VALUE, counts as having no position.
                if (location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)
                        || (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE)) {
                    if (listener != null) {
                        listener.onReceiveLocationFail();
                    }
                    return;
                }
                // Stored with String.valueOf, e.g. 30.5 becomes "30.5", before the listener runs,
                // so the listener already sees the new values.
                Variable.LAT = String.valueOf(location.getLatitude());
                Variable.LNG = String.valueOf(location.getLongitude());
                if (listener != null) {
                    listener.onReceiveLocationSuccess(location);
                }
            }
        });
        client.start();
    }
}
