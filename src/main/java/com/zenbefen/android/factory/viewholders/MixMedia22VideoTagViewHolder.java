/*
 * Shows a video tag row as either a header label or a footer label, chosen by the bean's type.
 * setData stores the bean and makes exactly one of the two label views visible. setListener reads
 * that stored bean, so it attaches a click handler only after setData has run, and only for the
 * footer case.
 */
package com.zenbefen.android.factory.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.MixMedia22CommonBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;

public class MixMedia22VideoTagViewHolder extends MixMedia22CommonBaseViewHolder {
    private Context mContext;
    private MixMedia22CommonBean bean;

    public MixMedia22VideoTagViewHolder(View itemView) {
        super(itemView);
    }

    public MixMedia22VideoTagViewHolder(Context mContext, ViewGroup parent) {
        super(LayoutInflater.from(mContext).inflate(R.layout.wx_video_tag_item, parent, false));
        this.mContext = mContext;
    }

    @Override
    public void setData(Object obj, int position) {
        bean = (MixMedia22CommonBean) obj;
        // Type "1" puts the label in header_label and hides footer_label. Any other type,
        // including a null type, takes the footer branch.
        if (TextUtils.equals(bean.getType(), "1")) {
            setTextView(R.id.header_label, bean.getLabel());
            setVisibiity(R.id.header_label, true);
            setVisibiity(R.id.footer_label, false);
        } else {
            setTextView(R.id.footer_label, bean.getLabel());
            setVisibiity(R.id.header_label, false);
            setVisibiity(R.id.footer_label, true);
        }
    }

    @Override
    public void setListener(final OnItemClickListener itemClickListener) {
        // Returns without touching the click listener when setData has not yet stored a bean.
        if (bean == null) {
            return;
        }
        if (TextUtils.equals(bean.getType(), "1")) {
            // Header rows drop any click listener previously set on this item view, so they do not
            // respond to taps.
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (itemClickListener != null) {
                        // A footer click passes null to the item listener, so no position or bean
                        // is handed on; nothing happens when no listener was given.
                        itemClickListener.setOnItemClickListener(null);
                    }
                }
            });
        }
    }
}
