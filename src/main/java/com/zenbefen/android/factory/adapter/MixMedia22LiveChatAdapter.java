/*
 * Renders live chat messages as an avatar plus one text line "name: message". The name is blue for
 * the signed-in user, who is shown as "我: ", and gray for everyone else, while the message text is
 * dark gray. New batches are inserted at the top of the list instead of being added after existing
 * items.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMedia22LiveMessageBean;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.Collection;

public class MixMedia22LiveChatAdapter extends BaseSimpleSmartRecyclerAdapter<MixMedia22LiveMessageBean, RVBaseViewHolder> {
    /**
     * Set afresh on every bind and only carries the name color to the span below.
     */
    private int color;

    public MixMedia22LiveChatAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.mixmedia22_live_chat_item, null);
        return new RVBaseViewHolder(v);
    }

    /**
     * Inserts at index 0 and notifies from getStart(). Example: with 3 messages shown, adding 2
     * places them at indexes 0 and 1 and shifts the old ones to 2 through 4.
     */
    public void appendData(Collection<? extends MixMedia22LiveMessageBean> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(0, items);
        notifyItemRangeInserted(getStart(), items.size());
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        MixMedia22LiveMessageBean bean = items.get(position);
        String user_name;
        // A message counts as the user's own when its sender id equals Variable.SETTING_USER_ID;
        // the own avatar then comes from Variable.SETTING_USER_AVATAR rather than from the
        // message.
        if (bean.getSend_uid().equals(Variable.SETTING_USER_ID)) {
            user_name = "我: ";
            color = Color.parseColor("#0390FF");
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, Variable.SETTING_USER_AVATAR, (ImageView) holder.retrieveView(R.id.chat_left_avatar), ImageLoaderUtil.default_avatar, Util.toDip(30), Util.toDip(30));
        } else {
            user_name = bean.getSend_uname() + ": ";
            color = Color.parseColor("#888888");
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getSend_uavatar(), (ImageView) holder.retrieveView(R.id.chat_left_avatar), ImageLoaderUtil.default_avatar, Util.toDip(30), Util.toDip(30));
        }
        TextView contentTV = (TextView) holder.retrieveView(R.id.chat_left_content);
        SpannableString spanInputContent = new SpannableString(user_name + bean.getMessage());
        // Span bounds come from the prefix and message lengths. For "Tom: " and "hi", the name
        // span covers 0 to 5 and the content span 5 to 7; an empty message gives an empty content
        // span.
        int start = TextUtils.isEmpty(user_name) ? 0 : user_name.length();
        int end1 = TextUtils.isEmpty(bean.getMessage()) ? 0 : bean.getMessage().length();
        // If setting a span throws, the stack trace is printed and the text is still shown, only
        // without those colors.
        try {
            //  设置昵称颜色
            spanInputContent.setSpan(new ForegroundColorSpan(color), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置内容颜色
            spanInputContent.setSpan(new ForegroundColorSpan(0xFF424242), start, start + end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the highlight color so touches on the text show no colored highlight.
        contentTV.setHighlightColor(Color.TRANSPARENT);
        contentTV.setText(spanInputContent);
    }
}
