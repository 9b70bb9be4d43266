package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ShortVideo9Bean;

/**
 * Row actions of the style 9 short-video feed that its host handles.
 */
public interface ShortVideo9ActionListener {
    void onComment(ShortVideo9Bean bean);

    void onShare();
}
