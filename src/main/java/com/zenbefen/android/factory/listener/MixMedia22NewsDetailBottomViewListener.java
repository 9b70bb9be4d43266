/*
 * News detail bottom bar listener; every action hook is empty, so subclasses override only their
 * buttons.
 */
package com.zenbefen.android.factory.listener;

public abstract class MixMedia22NewsDetailBottomViewListener {
    public void onBackAction() {

    }

    public void onShareAction() {

    }

    public void onZanAction() {

    }

    public void onCommentAction() {

    }

    public void onDownloadPicAction() {

    }
    public void goCommentList() {

    }

}
