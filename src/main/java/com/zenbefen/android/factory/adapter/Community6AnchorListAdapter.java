/*
 * Shows the community's forums as grid cells in a RecyclerView, one CommunityBBSBean per cell, on
 * top of BaseSimpleRecycleAdapter, which holds the items and the context. onCreateViewHolder
 * inflates the cell layout, and onBindViewHolder fills the cover, name and post count and sets the
 * tap listener. The tap builds its target from the module sign and the detail link given to the
 * constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

/**
 * Grid cells of the community's forums: cover, name and post count. Tapping a forum opens the
 * module's detail link with the forum's id appended.
 */
public class Community6AnchorListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    private String detailLink;

    /**
     * sign is the module whose navigation the tap uses. detailLink is the base link that gets
     * "&id=" and the forum id appended, so a link "x?a=1" and id 7 give "x?a=1&id=7".
     */
    public Community6AnchorListAdapter(Context context, String sign, String detailLink) {
        super(context);
        this.sign = sign;
        this.detailLink = detailLink;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community6_anchor_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final CommunityBBSBean bean = (CommunityBBSBean) items.get(position);
        // The cover is requested at Util.toDip(160) by Util.toDip(100), so the image load uses the
        // cell's size rather than the full picture.
        holder.setImageView(R.id.community6_anchor_img, bean.getIndexpic(), Util.toDip(160), Util.toDip(100));
        holder.setTextView(R.id.community6_anchor_name, bean.getName());
        // The post count is passed as the format argument of the community6_post_num string
        // resource, which places it in the displayed text.
        holder.setTextView(R.id.community6_anchor_post_num, mContext.getString(R.string.community6_post_num, bean.getPost_num()));
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // An empty detail link makes the tap do nothing.
                if (!Util.isEmpty(detailLink)) {
                    // The id is joined with "&" rather than "?", so detailLink must already carry
                    // a query for the result to be a valid link.
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null), detailLink + "&id=" + bean.getId(), "", null);
                }
            }
        });
    }
}
