/*
 * Lists a video's episodes and highlights the one whose id matches the current id. A single style
 * value, set through setStyle, is returned as the view type for every position. Style 2 and style
 * 3 get their own holders and layouts, and any other value, including the default 0, uses the
 * first layout. Binding recomputes each bean's checked flag from the stored id and forwards row
 * taps to the registered OnItemClickListener with that bean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.MixMedia22NewsDetailBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.viewholders.MixMedia22CommonBaseViewHolder;
import com.zenbefen.android.factory.viewholders.MixMedia22VideoSeriesStyle1ViewHolder;
import com.zenbefen.android.factory.viewholders.MixMedia22VideoSeriesStyle2ViewHolder;
import com.zenbefen.android.factory.viewholders.MixMedia22VideoSeriesStyle3ViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.ArrayList;

public class MixMedia22VideoDetailSeriesAdapter extends BaseSimpleSmartRecyclerAdapter<MixMedia22NewsDetailBean,MixMedia22CommonBaseViewHolder>{
    private String id;
    private OnItemClickListener clickListener;
    /**
     * Replaces the inherited items with the given raw list and refreshes the whole list; the id is
     * only compared later, during binding.
     */
    public void setData(String id, ArrayList list){
        this.id = id;
        items  = list;
        notifyDataSetChanged();
    }

    public MixMedia22VideoDetailSeriesAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Defaults to 0 until setStyle is called, which selects the style-1 layout.
     */
    private int style;
    public void setStyle(int style){
        this.style = style;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public MixMedia22CommonBaseViewHolder getViewHolder(View view) {
        return new MixMedia22CommonBaseViewHolder(view);
    }

    @Override
    public MixMedia22CommonBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        MixMedia22CommonBaseViewHolder holder;
        switch (viewType){
            case 2:
                holder = new MixMedia22VideoSeriesStyle2ViewHolder(mContext,LayoutInflater.from(mContext).inflate(R.layout.video_series_item_style2,viewGroup,false));
                break;
            case 3:
                holder = new MixMedia22VideoSeriesStyle3ViewHolder(mContext,LayoutInflater.from(mContext).inflate(R.layout.video_series_item_style3,viewGroup,false));
                break;
            default:
                holder = new MixMedia22VideoSeriesStyle1ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.video_series_item,viewGroup,false));
        }
        // Every holder runs initImageSize, getDefaultLogo and getView(mContext) in this order
        // before it is returned.
        holder.initImageSize();
        holder.getDefaultLogo();
        holder.getView(mContext);
        return holder;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // All positions share one view type, so the whole list uses a single layout.
        return style;
    }

    @Override
    public void onBindViewHolder(MixMedia22CommonBaseViewHolder holder, final int position, boolean isItem) {
        final MixMedia22NewsDetailBean bean = items.get(position);
        // The checked flag is rewritten on every bind, so calling setData with a new id moves the
        // highlight. TextUtils.equals also counts two nulls as equal.
        bean.setVideoIsChecked(TextUtils.equals(id,bean.getId()));
        holder.setData(bean,position);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Taps are ignored until a listener is set.
                if (clickListener != null){
                    clickListener.setOnItemClickListener(bean);
                }
            }
        });
    }
}
