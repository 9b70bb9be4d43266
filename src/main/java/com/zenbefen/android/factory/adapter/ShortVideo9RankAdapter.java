/*
 * Shows a ranking list of short videos, one row per ShortVideo9Bean, with cover image, title,
 * update date and click count. Tapping a row opens the ranking detail page and passes the whole
 * bean to it in a Bundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ShortVideo9Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modshortvideo9.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShortVideo9RankAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private static final String ACTIVITY_RANKING_DETAIL = "ModShortVideoStyle9RankingDetail";
    private static final String ClICK_NUM_STR = "点击量";
    private String sign;
    public ShortVideo9RankAdapter(Context context, String sign){
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.short_video9_ranking_item_layout, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base bind runs first, before this row's views are filled.
        super.onBindViewHolder(holder, position, isItem);
        final ShortVideo9Bean itemBean = (ShortVideo9Bean) items.get(position);
        // A null item returns early, so the row keeps whatever views and click listener it was
        // last bound with.
        if(itemBean == null){
            return;
        }

        RoundedImageView shortcutView = (RoundedImageView) holder.retrieveView(R.id.iv_item_shortcut);
        TextView titleView = (TextView) holder.retrieveView(R.id.tv_item_title);
        TextView dateView = (TextView) holder.retrieveView(R.id.tv_item_date);
        TextView clickNumView = (TextView) holder.retrieveView(R.id.tv_item_click_num);
        View dividerView = holder.retrieveView(R.id.view_divider);

        ImageLoaderUtil.loadingImg(mContext,itemBean.getIndexPic(),shortcutView);
        Util.setText(titleView,itemBean.getTitle());

        // Multiplying by 1000L keeps the product in long arithmetic. An update time of 3,000,000
        // gives 3,000,000,000 instead of wrapping past the int range.
        String time = DataConvertUtil.standard_MixList(itemBean.getUpdateTime() * 1000L);
        Util.setText(dateView,time);

        StringBuilder stringBuilder = new StringBuilder();
        // The label and count are joined with no space, so a count of 12 shows as "点击量12".
        stringBuilder.append(ClICK_NUM_STR).append(itemBean.getClickNum());
        Util.setText(clickNumView,stringBuilder.toString());

        // The divider is hidden only under the last row. The VISIBLE branch is needed because a
        // recycled last row may later be bound to a middle position.
        if(position == items.size() - 1){
            Util.setVisibility(dividerView,View.GONE);
        }else{
            Util.setVisibility(dividerView,View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle bundle = new Bundle();
                // The page that opens reads the bean under "SHORT_VIDEO_BEAN", so both sides must
                // use that key.
                bundle.putSerializable("SHORT_VIDEO_BEAN",itemBean);
                Go2Util.goTo(mContext, Go2Util.join(sign, ACTIVITY_RANKING_DETAIL,null),null,"",bundle);
            }
        });
    }
}
