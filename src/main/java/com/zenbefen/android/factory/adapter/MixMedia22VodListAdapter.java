/*
 * Shows video-on-demand entries as tiles, each with a cover image, a name, a view count and an
 * optional episode count. Every tile gets a fixed image size computed once per adapter. Tapping a
 * tile navigates through Go2Util to the "MixMedia22VideoDetail" page under this module's sign,
 * passing the entry id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.MixMedia22VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.HashMap;
import java.util.Map;

public class MixMedia22VodListAdapter extends BaseSimpleSmartRecyclerAdapter<MixMedia22VodBean, RVBaseViewHolder> {
    /**
     * Half the screen width minus 10dp, computed with integer division. For example, if
     * Variable.WIDTH is 1080 and Util.toDip(10) returns 30, the width is (1080 - 30) / 2 = 525.
     */
    private int width = (Variable.WIDTH - Util.toDip(10)) / 2;
    /**
     * The image height is a fixed 102dp, whatever the width.
     */
    private int height = Util.dip2px(102);
    private String id;
    private String sign;
    private boolean isAudio;

    public void setId(String id) {
        this.id = id;
    }

    public MixMedia22VodListAdapter(Context mContext,String sign,boolean isAudio) {
        super(mContext);
        this.isAudio = isAudio;
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // Inflated with no parent, so the item layout's root layout params are not applied from
        // the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia22_live_vod_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base adapter binds first; the item-specific views are set after it.
        super.onBindViewHolder(holder, position, isItem);
        final MixMedia22VodBean bean = items.get(position);
        ImageView vod_indexpic = (ImageView) holder.retrieveView(R.id.vod_indexpic);
        // The ImageView is sized to the same width and height that are passed to the image loader
        // below, so the loaded image and its view match.
        vod_indexpic.getLayoutParams().width = width;
        vod_indexpic.getLayoutParams().height = height;
        holder.setImageView(R.id.vod_indexpic, bean.getIndexPic(), width, height, ImageLoaderUtil.loading_50);
        holder.setTextView(R.id.vod_name, bean.getName());
        holder.setTextView(R.id.vod_watch_num, bean.getClick_nums());
        // An empty content_num hides the episode label. Otherwise the number is wrapped in the
        // "共…集" text, so "12" is shown as 共12集.
        if (TextUtils.isEmpty(bean.getContent_num())){
            Util.setVisibility(holder.retrieveView(R.id.vod_childs),View.GONE);
        }else {
            Util.setVisibility(holder.retrieveView(R.id.vod_childs),View.VISIBLE);
            holder.setTextView(R.id.vod_childs, "共" + bean.getContent_num() + "集");
        }
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> map = new HashMap<String, String>();
                // The entry id is sent both as channel_id and as id, and the entry name is sent as
                // channel_name.
                map.put("channel_id", bean.getId());
                map.put("channel_name", bean.getName());
                map.put("id",bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "MixMedia22VideoDetail", map), "", "", null);
            }
        });
    }
}
