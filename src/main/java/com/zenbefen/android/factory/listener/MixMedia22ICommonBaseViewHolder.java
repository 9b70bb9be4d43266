/*
 * Reusable view holder contract: build views from a context, bind data by position, attach a click
 * listener, and supply a default logo and image sizing.
 */
package com.zenbefen.android.factory.listener;

import android.content.Context;

import com.zenbefen.android.factory.interfaces.OnItemClickListener;

public interface MixMedia22ICommonBaseViewHolder {
    void setData(Object data, int position);
    void getView(Context mContext);
    void setListener(OnItemClickListener onItemClickListener);
    int getDefaultLogo();
    void initImageSize();
}
