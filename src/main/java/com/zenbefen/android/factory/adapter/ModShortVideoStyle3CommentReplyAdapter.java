/*
 * Binds the replies under one comment of the short-video comment panel, one CommentBean per row
 * inflated from short_video3_comment_reply_item_layout. Each row shows a single line that joins
 * the replier's name and the reply text with a full-width colon. Rows have no click handling.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * The replies under one comment of the short-video comment panel, one line each: "name: text".
 */
public class ModShortVideoStyle3CommentReplyAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    public ModShortVideoStyle3CommentReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.short_video3_comment_reply_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        CommentBean reply = (CommentBean) items.get(position);
        String name = !TextUtils.isEmpty(reply.getNickName()) ? reply.getNickName() : reply.getUserName();
        // The nickname wins over the user name, and a null name or null content becomes empty. For
        // example, with no names and content "hi" the row reads "：hi".
        holder.setTextView(R.id.short_video3_comment_reply_tv, (name == null ? "" : name) + "：" + (reply.getContent() == null ? "" : reply.getContent()));
    }
}
