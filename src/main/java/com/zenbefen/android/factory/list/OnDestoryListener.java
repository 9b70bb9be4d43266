package com.zenbefen.android.factory.list;

/**
 * Told when a list's video player is destroyed.
 */
public interface OnDestoryListener {
    void destory();
}
