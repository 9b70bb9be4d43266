/*
 * Lists live channels with a logo, name and current program, and marks the row at selected with a
 * playing indicator. Tapping a different row moves the selection and posts that channel's bean on
 * the event bus under "liveinteractive" with LIVE_REFRESH_LIVEID; tapping the selected row does
 * nothing. setSelected moves the indicator without posting an event.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.MixMedia22LiveChannelBean;
import com.zenbefen.android.factory.constans.MixMedia22EventBusActionConstants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.library.EventUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MixMedia22LiveChannelAdapter extends RecyclerView.Adapter<MixMedia22LiveChannelAdapter.ViewHolder> {

    private Context mContext;
    private List<MixMedia22LiveChannelBean> items = new ArrayList<>();
    /**
     * -1 means no channel is marked, since it matches no position.
     */
    private int selected = -1;

    public MixMedia22LiveChannelAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Elements must be MixMedia22LiveChannelBean, because onBindViewHolder reads them as that
     * type; a null list is ignored.
     */
    public void appendData(List data) {
        if (data == null) {
            return;
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only updates the indicator; unlike a tap, it posts no event.
     */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia22_live_channel_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MixMedia22LiveChannelBean bean = items.get(position);
        // The logo is requested at 60 by 60 after Util.dip2px conversion.
        ImageLoaderUtil.loadingImg(mContext, bean.getLogo(), holder.channel_indexpic, Util.dip2px(60), Util.dip2px(60));
        holder.channel_name.setText(bean.getName());
        holder.program_name.setText(bean.getCur_program_name());
        // Both branches set visibility because recycled holders may carry the indicator from
        // another position.
        if (selected == position) {
            holder.playing_btn.setVisibility(View.VISIBLE);
        } else {
            holder.playing_btn.setVisibility(View.GONE);
        }
        holder.live_item_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                go2SendBroadcast(position, bean);
            }
        });
    }

    /**
     * Example: with selected 2, tapping row 2 returns at once; tapping row 4 sets selected to 4,
     * posts row 4's bean and refreshes all rows so the indicator moves.
     */
    private void go2SendBroadcast(int position, MixMedia22LiveChannelBean bean) {
        if (position == selected) {
            return;
        }
        selected = position;
        EventUtil.getInstance().post("liveinteractive", MixMedia22EventBusActionConstants.LIVE_REFRESH_LIVEID, bean);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's child views once per holder so binds only set content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RoundedImageView channel_indexpic;
        TextView channel_name;
        TextView program_name;
        TextView playing_btn;
        RelativeLayout live_item_layout;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            channel_indexpic = (RoundedImageView) view.findViewById(R.id.live_channel_indexpic);
            channel_name = (TextView) rootView.findViewById(R.id.live_channel_name);
            program_name = (TextView) rootView.findViewById(R.id.live_program_name);
            playing_btn = (TextView) rootView.findViewById(R.id.live_playing_btn);
            live_item_layout = (RelativeLayout) rootView.findViewById(R.id.live_item_layout);
        }
    }
}
