/*
 * Binds a comment section header row, inflating the tag layout, writing the bean's title into the
 * header label and picking one of two icons from the bean's style string. All binding happens in
 * setData, and the context kept by the inflating constructor is never read here.
 */
package com.zenbefen.android.factory.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.MixMedia22CommentBean;
import com.zenbefen.android.factory.modmixmediastyle22.R;

public class MixMedia22CommentTagViewHolder extends MixMedia22CommonBaseViewHolder {
    private Context mContext;

    public MixMedia22CommentTagViewHolder(View itemView) {
        super(itemView);
    }

    public MixMedia22CommentTagViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.wx_comment_tag_item, parent, false));
        this.mContext = context;
    }

    @Override
    public void setData(Object bean, int position) {
        MixMedia22CommentBean mixMediaCommentBean = (MixMedia22CommentBean) bean;
        setTextView(R.id.header_label, mixMediaCommentBean.getTitle());
        // Only the exact string "1" picks the hot-comment drawable. TextUtils.equals tolerates
        // null, so a null, empty or other style falls through to the all-comments drawable.
        if (TextUtils.equals(mixMediaCommentBean.getStyle(), "1")) {
            setImageResource(R.id.icon, R.drawable.wx_hot_comment);
        } else {
            setImageResource(R.id.icon, R.drawable.wx_all_comment);
        }
    }
}
