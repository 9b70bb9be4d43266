/*
 * Shows the replies of one comment as plain TextView rows built in code, with an optional summary
 * row at the end. total is parsed once from the string given. When total exceeds the number of
 * replies held, getItemCount adds one row, and onBindViewHolder renders the position equal to
 * replies.size() as "共N条回复".
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

/**
 * The replies under a comment ("name：text" per row), and a last row "共N条回复" when the comment
 * has more replies (total) than those given.
 */
public class XMSubCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<CommentBean> replies;
    private final String commentId;
    private final int total;

    public XMSubCommentListAdapter(Context context, List<CommentBean> replies, String commentId, String total) {
        this.mContext = context;
        this.replies = replies;
        this.commentId = commentId;
        // toInt is given 0 as its default. A total of 0 can never exceed the size of the reply
        // list, so no summary row is shown then.
        this.total = ConvertUtils.toInt(total, 0);
    }

    private boolean hasMore() {
        // For example, 3 replies with a total of "10": 10 > 3, so there are four rows, and row 3
        // is the summary "共10条回复".
        return total > replies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(mContext);
        text.setPadding(Util.dip2px(10), Util.dip2px(4), Util.dip2px(10), Util.dip2px(4));
        text.setTextColor(Color.parseColor("#666666"));
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        // The only position beyond the reply list is the summary row, and it exists only when
        // hasMore is true.
        if (position == replies.size()) {
            text.setText("共" + total + "条回复");
            return;
        }
        CommentBean reply = replies.get(position);
        // The nickname is used when it is not empty; otherwise the row falls back to the user
        // name.
        String name = TextUtils.isEmpty(reply.getNickName()) ? reply.getUserName() : reply.getNickName();
        text.setText(name + "：" + reply.getContent());
    }

    @Override
    public int getItemCount() {
        return replies.size() + (hasMore() ? 1 : 0);
    }
}
