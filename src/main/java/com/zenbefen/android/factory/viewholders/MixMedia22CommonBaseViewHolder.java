/*
 * Gives every MixMedia22 view holder no-op defaults for the holder interface and for two extra
 * hooks, remove and more listeners. Callers can invoke any hook on any holder, and each subclass
 * overrides only what it binds.
 */
package com.zenbefen.android.factory.viewholders;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.MixMedia22ICommonBaseViewHolder;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class MixMedia22CommonBaseViewHolder extends RVBaseViewHolder implements MixMedia22ICommonBaseViewHolder {
    public MixMedia22CommonBaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getDefaultLogo() {
        // Holders with a placeholder image, such as the related-video holder returning loading_50,
        // override this zero.
        return 0;
    }

    @Override
    public void setData(Object bean, int position) {

    }

    @Override
    public void initImageSize() {

    }

    @Override
    public void setListener(OnItemClickListener itemClickListener) {

    }

    @Override
    public void getView(Context context) {

    }

    public void setRemoveListener(OnItemRemoveListener removeListener) {

    }

    public void setMoreListener(OnItemClickListener itemClickListener) {

    }
}
