/*
 * Shows comments in a recycler list. Rows whose style is "1" or "2" render as section tag headers,
 * and every other row renders as a full comment. Comment rows are configured at creation from the
 * adapter's reply flag, sign, bundle, more-comment flag and item click listener, so setBundle,
 * showMoreComment and setOnItemClickListener must be called before rows are created to reach them.
 * Each comment row calls the removal listener back with its data index, and that index is shifted
 * by getStart() when notifying the recycler.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.MixMedia22CommentBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.viewholders.MixMedia22CommentTagViewHolder;
import com.zenbefen.android.factory.viewholders.MixMedia22CommentViewHolder;
import com.zenbefen.android.factory.viewholders.MixMedia22CommonBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.ArrayList;

public class MixMedia22CommentListAdapter extends BaseSimpleSmartRecyclerAdapter<MixMedia22CommentBean, MixMedia22CommonBaseViewHolder> {

    private boolean isReply;
    private boolean showMoreComment;
    /**
     * View type values returned by getAdapterItemViewType; any other style yields 0, which
     * onCreateViewHolder turns into a comment row.
     */
    public static final int HOT_STYLE = 1;
    public static final int ALL_STYLE = 2;

    private String sign;

    private OnItemClickListener itemClickListener;

    private Bundle bundle;

    public MixMedia22CommentListAdapter(Context mContext, boolean isReply, String sign) {
        super(mContext);
        this.isReply = isReply;
        this.sign = sign;
    }

    /**
     * Null items are ignored. Passing isNotify false lets callers add several items and notify
     * once afterwards.
     */
    public void appendItem(MixMedia22CommentBean item, boolean isNotify) {
        if (item == null) {
            return;
        }
        items.add(item);
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * In more-comment mode the batch is added directly with a full refresh; otherwise the base
     * class decides how appended data is shown.
     */
    @Override
    public void appendData(ArrayList<MixMedia22CommentBean> data) {
        if (showMoreComment) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            super.appendData(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void showMoreComment(boolean showMoreComment) {
        this.showMoreComment = showMoreComment;
    }

    /**
     * Example: style "1" gives 1 (tag header), "2" gives 2, and null or "3" gives 0 (comment row);
     * TextUtils.equals accepts a null style.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        MixMedia22CommentBean bean = items.get(position);

        int type = 0;
        if (TextUtils.equals("1", bean.getStyle())) {
            type = HOT_STYLE;
        } else if (TextUtils.equals("2", bean.getStyle())) {
            type = ALL_STYLE;
        }
        return type;
    }

    @Override
    public MixMedia22CommonBaseViewHolder getViewHolder(View view) {
        return new MixMedia22CommonBaseViewHolder(view);
    }

    @Override
    public MixMedia22CommonBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == HOT_STYLE || viewType == ALL_STYLE) {
            return new MixMedia22CommentTagViewHolder(mContext, parent);
        } else {
            MixMedia22CommentViewHolder viewHolder = new MixMedia22CommentViewHolder(mContext, parent, sign);
            viewHolder.initImageSize();
            viewHolder.getView(mContext);
            viewHolder.setParams(isReply);
            viewHolder.setBundle(bundle);
            viewHolder.showMoreComment(showMoreComment);
            viewHolder.setAdapter(this);
            viewHolder.setMoreListener(itemClickListener);
            viewHolder.setRemoveListener(new OnItemRemoveListener() {
                @Override
                public void removeItem(int position) {
                    // The cast requires mContext to be a BaseSimpleActivity.
                    if (isReply && position == 0) {
                        // 回复评论列表 移除评论 就需要去回退原来的一级评论列表页
                        ((BaseSimpleActivity) mContext).goBack();
                        return;
                    }

                    // position is a data index, so getStart() is added to get the recycler
                    // position. The range change rebinds the following rows so their stored
                    // indexes shift down by one.
                    items.remove(position);
                    notifyItemRemoved(position + getStart());
                    notifyItemRangeChanged(position + getStart(), getItemCount());
                }
            });
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(MixMedia22CommonBaseViewHolder holder, int position, boolean isItem) {
        // The index given to setData is the one the row later reports to the removal listener; any
        // row listener is cleared on every bind.
        holder.setData(items.get(position), position);
        holder.setListener(null);
    }
}
