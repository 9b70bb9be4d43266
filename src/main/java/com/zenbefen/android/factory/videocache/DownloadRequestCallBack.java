package com.zenbefen.android.factory.videocache;

/**
 * Hears how one download of DownloadManager goes; the plain one hears nothing (the manager keeps
 * the state in the DownloadInfo record itself).
 */
public class DownloadRequestCallBack<T> {

    public void onLoading(long total, long current) {
    }

    public void onSuccess(T result) {
    }

    public void onFailure(Exception error) {
    }
}
