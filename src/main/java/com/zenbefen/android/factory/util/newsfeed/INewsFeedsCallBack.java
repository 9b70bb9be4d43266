package com.zenbefen.android.factory.util.newsfeed;

/**
 * Answer of a news-feed request: the response text, or an error message.
 */
public interface INewsFeedsCallBack {
    void onResponseSuccess(String response);

    void onResponseError(String msg);
}
