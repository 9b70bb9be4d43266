package com.zenbefen.android.library.baidumap.bean;

import com.baidu.location.BDLocation;

/**
 * Result of a one-time location request (LocationUtil.getLocation).
 */
public interface CurrentLocationListener {
    void onReceiveLocationSuccess(BDLocation bdLocation);

    void onReceiveLocationFail();
}
