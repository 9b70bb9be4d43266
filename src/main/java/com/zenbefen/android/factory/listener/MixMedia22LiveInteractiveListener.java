/*
 * Callbacks for updating the shown channel and program text and loading playback, either from a
 * program list with the current index or from one audio PlayBean.
 */
package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.List;

public interface MixMedia22LiveInteractiveListener {
    void setProgramText(String channel_name, String dates);

    void loadVideoHandler(List<PlayBean> data, int cur_program_pos);

    void loadVideoHandler(PlayBean audioPlayBean);

}
