/*
 * Callback delivering a comment count through onNext.
 */
package com.zenbefen.android.factory.listener;

public interface MixMedia22ICommentCountListener {
    void onNext(int count);
}
