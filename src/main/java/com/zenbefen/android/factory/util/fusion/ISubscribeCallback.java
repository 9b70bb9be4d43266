package com.zenbefen.android.factory.util.fusion;

/**
 * Steps of a subscribe action: started (whether a member is signed in), done (the new state and the
 * source's id) or failed (the state kept and the error text).
 */
public interface ISubscribeCallback {
    void subscribeError(boolean isSubscribe, String errorTip);

    void subscribeSuccess(boolean isSubscribe, String dataId);

    void startSubscribe(boolean hasLogin);
}
