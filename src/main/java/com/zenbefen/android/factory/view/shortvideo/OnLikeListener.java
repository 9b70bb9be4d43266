package com.zenbefen.android.factory.view.shortvideo;

/**
 * Told when the user likes or takes back the like of a ShortVideoLikeButton.
 */
public interface OnLikeListener {
    void liked(ShortVideoLikeButton shortVideoLikeButton);

    void unLiked(ShortVideoLikeButton shortVideoLikeButton);
}
