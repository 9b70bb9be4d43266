/*
 * Drives one mixed list below a video, built from a tag header, comment entries and related items
 * stored together in an untyped item list. Each item's view type comes from its class. Callers
 * fill the list with appendData and appendItem, and setBundle must be called before comment
 * holders are created, because each comment holder receives the bundle only once, at creation.
 * When a comment holder reports a deletion, the remove listener drops that item and lowers
 * commentCount. Once commentCount reaches zero, it also removes the last two items of the list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.MixMedia22CommentBean;
import com.zenbefen.android.factory.bean.MixMedia22CommonBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.viewholders.MixMedia22CommentViewHolder;
import com.zenbefen.android.factory.viewholders.MixMedia22CommonBaseViewHolder;
import com.zenbefen.android.factory.viewholders.MixMedia22VideoRelateViewHolder;
import com.zenbefen.android.factory.viewholders.MixMedia22VideoTagViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.ArrayList;

public class MixMedia22VideoRelateAdapter extends BaseSimpleSmartRecyclerAdapter<Object, MixMedia22CommonBaseViewHolder>{
    private Bundle bundle;
    private String sign;
    /**
     * These three constants are only distinct view-type ids, returned by getAdapterItemViewType
     * and matched in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 11;
    private static final int TYPE_COMMENT = 12;
    private static final int TYPE_RELATE = 13;

    public MixMedia22VideoRelateAdapter(Context mContext,String sign) {
        super(mContext);
        this.sign = sign;
    }

    public void setBundle(Bundle bundle){
        this.bundle = bundle;
    }

    /**
     * A null list is ignored. Passing notify as false lets the caller append several batches and
     * refresh once at the end.
     */
    public void appendData(ArrayList tempList,boolean notify){
        if (tempList == null){
            return;
        }
        items.addAll(tempList);
        if (notify){
            notifyDataSetChanged();
        }
    }

    public void appendItem(Object bean,boolean notify){
        if (bean == null){
            return;
        }
        items.add(bean);
        if (notify){
            notifyDataSetChanged();
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Must be set by the caller to the number of comments shown; every removal lowers it by one.
     */
    private int commentCount;

    public void setCommentCount(int commentCount){
        this.commentCount = commentCount;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        Object obj = items.get(position);
        // The comment class is checked first, so an item that is a MixMedia22CommentBean always
        // gets the comment type even if it also matches the header class.
        if (obj  instanceof MixMedia22CommentBean ){
            return TYPE_COMMENT;
        }else if (obj instanceof MixMedia22CommonBean){
            return TYPE_HEADER;
        }
        return TYPE_RELATE;
    }

    @Override
    public MixMedia22CommonBaseViewHolder getViewHolder(View view) {
        return new MixMedia22CommonBaseViewHolder(view);
    }

    @Override
    public MixMedia22CommonBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        MixMedia22CommonBaseViewHolder holder;
        switch (viewType){
            case TYPE_HEADER:
                holder = new MixMedia22VideoTagViewHolder(mContext,viewGroup);
                break;
            case TYPE_COMMENT:
                holder = new MixMedia22CommentViewHolder(mContext,viewGroup,sign);
                ((MixMedia22CommentViewHolder)holder).setBundle(bundle);
                break;
            default:
                holder = new MixMedia22VideoRelateViewHolder(mContext,viewGroup);
                break;
        }

        holder.initImageSize();
        holder.getDefaultLogo();
        holder.getView(mContext);
        return holder;
    }

    @Override
    public void onBindViewHolder(MixMedia22CommonBaseViewHolder holder, int position, boolean isItem) {
        holder.setData(items.get(position),position);
        // Every holder gets the same item click listener, reassigned on each bind.
        holder.setListener(itemClickListener);
        holder.setRemoveListener(new OnItemRemoveListener() {
            @Override
            public void removeItem(int position) {
                // The position here is the removal listener's own parameter, supplied by the
                // holder. It is not the bind position.
                commentCount -- ;
                items.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount());
                try {
                    // When the last comment goes, the two final entries are removed one after the
                    // other from the current end. For example, with 5 items left, index 4 is
                    // removed, then index 3. Each notifyItemRemoved uses the new count, which
                    // equals the index just removed. If fewer than two items remain, the resulting
                    // exception is caught and ignored.
                    if (commentCount <= 0){
                        items.remove(getAdapterItemCount() - 1);
                        notifyItemRemoved(getAdapterItemCount());
                        items.remove(getAdapterItemCount() - 1);
                        notifyItemRemoved(getAdapterItemCount());
                        notifyItemRangeChanged(getAdapterItemCount() - 1, getItemCount());
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
