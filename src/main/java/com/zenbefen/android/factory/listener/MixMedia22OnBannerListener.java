/*
 * Callback receiving the position of a clicked banner.
 */
package com.zenbefen.android.factory.listener;

public interface MixMedia22OnBannerListener {
    void OnBannerClick(int position);
}
