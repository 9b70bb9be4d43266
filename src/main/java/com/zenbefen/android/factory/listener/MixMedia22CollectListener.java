/*
 * No-op hooks for collect success, failure and collected state.
 */
package com.zenbefen.android.factory.listener;

public class MixMedia22CollectListener {
    public void successAction() {

    }

    public void failureAction() {

    }

    public void isCollect(boolean isCollect) {

    }
}
