/*
 * Binds audio items into list rows that show the name, click count, publish time and formatted
 * duration. The row whose position equals the inherited selected index shows a playing or paused
 * label in place of the publish time and hides the cache icon. The cache icon always reflects
 * MixMedia22VideoCacheUtil's state for the item's audio URL. Tapping the icon on an uncached item
 * queues a download through cacheVideo, and tapping the row reports its position to the optional
 * listener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.MixMedia22AudioBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.MixMedia22VideoCacheUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

public class MixMedia22WisdomListenDetailAdapter extends BaseSimpleSmartRecyclerAdapter<MixMedia22AudioBean,RVBaseViewHolder>{

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MixMedia22WisdomListenDetailAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.wx_wisdom_listen_detail_audio_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        // The base binding runs first, so the text and visibility set below override anything it
        // sets on the same views.
        super.onBindViewHolder(holder, position, isItem);
        final MixMedia22AudioBean mixMedia22AudioBean = items.get(position);
        holder.setTextView(R.id.wx_wisdom_detail_audio_name_tv,mixMedia22AudioBean.getAudioName());
        holder.setTextView(R.id.wx_wisdom_detail_audio_click_num_tv,mixMedia22AudioBean.getAudioClickNum());
        holder.setTextView(R.id.wx_wisdom_detail_audio_pubtime,mixMedia22AudioBean.getDate_title());
        // The duration string is converted to a long before formatting, so the bean's value must
        // be numeric text for a meaningful time.
        holder.setTextView(R.id.wx_wisdom_detail_audio_duration_tv, Util.generateTime(ConvertUtils.toLong(mixMedia22AudioBean.getDuration())));

        // selected comes from the base class. Only one row at a time can match it and show the
        // play state.
        if (position==selected){
            if (mixMedia22AudioBean.isPlay()){
                holder.setTextView(R.id.wx_wisdom_detail_audio_play_state_tv, ResourceUtils.getString(R.string.media_wisdom_listen_playing));
            }else {
                holder.setTextView(R.id.wx_wisdom_detail_audio_play_state_tv, ResourceUtils.getString(R.string.media_wisdom_listen_pause));
            }
            holder.setVisibiity(R.id.wx_wisdom_detail_audio_play_state_tv,true);
            holder.setVisibiity(R.id.wx_wisdom_detail_audio_pubtime,false);
            holder.setVisibiity(R.id.video_cache,false);
        }else {
            holder.setVisibiity(R.id.wx_wisdom_detail_audio_play_state_tv,false);
            holder.setVisibiity(R.id.wx_wisdom_detail_audio_pubtime,true);
            holder.setVisibiity(R.id.video_cache,true);
        }
        // Runs for every row, including the selected row whose icon is hidden, so a recycled
        // holder never keeps the previous item's icon.
        if (MixMedia22VideoCacheUtil.getInstance().checkCacheState(mixMedia22AudioBean.getAudioUrl())){
            holder.setImageResource(R.id.video_cache, R.drawable.wx_video_cached);
        }else {
            holder.setImageResource(R.id.video_cache, R.drawable.wx_video_cache);
        }
        // A new listener is attached on every bind and captures the position from this bind.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.setOnItemClickListener(position);
                }

            }
        });
        holder.retrieveView(R.id.video_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache state is checked again at tap time, so an item cached since the last
                // bind is not queued a second time.
                if (MixMedia22VideoCacheUtil.getInstance().checkCacheState(mixMedia22AudioBean.getAudioUrl())){
                    return;
                }
                MixMedia22WisdomListenDetailAdapter.this.cacheVideo(mixMedia22AudioBean);
                // The icon switches to cached as soon as the download is queued. The next bind
                // shows whatever checkCacheState then reports.
                holder.setImageResource(R.id.video_cache, R.drawable.wx_video_cached);
            }
        });
    }
    /**
     * Public, so a caller can queue the same download without a tap. The audio URL, id and name
     * are sent under the video cache keys, with VIDEO_ISAUDIO set to "1".
     */
    public void cacheVideo(MixMedia22AudioBean bean){

        Bundle bundle = new Bundle();
        bundle.putString("url",bean.getAudioUrl());
        bundle.putString("video_id",bean.getAudioId());
        bundle.putString("video_cache_title",bean.getAudioName());
        bundle.putString("VIDEO_ISAUDIO", "1");
        MixMedia22VideoCacheUtil.getInstance().addDownload(bundle);
    }


}
