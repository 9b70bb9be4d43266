/*
 * Binds live-channel entries into reusable card rows. Each row is styled once, when it is
 * inflated, from module configuration that the constructor reads into fields. Text, logo and a
 * right-side status icon are refilled on every bind. The static play_position is set by goDetail
 * when an audio-only entry is opened; together with AudioService.playing it decides which row
 * shows the animated playing icon. Clicks are posted to a handler, and goDetail then reads the
 * bound entry back from the card layout's tag.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.constants.LiveUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlivestyle2.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.io.Serializable;
import java.util.Map;

public class LiveTypeTwoAdapter extends DataListAdapter {
    private Context context;
    private FrameLayout.LayoutParams layout_params;
    private int horizontal_space;
    private int vertical_space;
    private int contentBgColor;
    private Map<String, String> module_data;

    private int titleFontSize;
    private int titleFontColor;
    private int isInteract;
    private int briefFontSize;
    private int briefFontColor;
    /**
     * Static, so every instance of this adapter shares it and it outlives any single list; -1
     * matches no row, because list positions start at 0.
     */
    public static int play_position = -1;
    private String audio_only;
    /**
     * Rebuilt on every bind and applied straight away, so this field only ever holds the params of
     * the most recently bound row.
     */
    private RelativeLayout.LayoutParams imageParams;

    public LiveTypeTwoAdapter() {
    }


    /**
     * Reads all styling once. Each lookup takes a path into the module or list-style map plus a
     * fallback: the title size falls back to "16", the title color to "#000000", the brief size to
     * "14" and the brief color to "#A09C9C" when no configured value is found.
     */
    public LiveTypeTwoAdapter(Context context, Map<String, String> module_data) {
        this.context = context;
        this.module_data = module_data;
        if (module_data != null) {
            ConfigureUtils.toMap(module_data.get("api"));
        }
        isInteract = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/isInteract", "0"));
        //微调
        Map<String, String> listStyle = ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", ""));
        // Given the list-style map, the shared ConfigureUtils.config_map, a key for each and a
        // default; the card background falls back to white.
        contentBgColor = ConfigureUtils.getMultiColorByMain(listStyle, ConfigureUtils.config_map, "1/contentBgColor", "contentBgColor", "#ffffff");
        // The configured spacing numbers, or the Variable card-space constants when absent, are
        // converted by Util.toDip before being stored, so the margins set in getView use them as
        // they are.
        horizontal_space = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/card_horizontal_space", Variable.Card_Horizontal_Space));
        vertical_space = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/card_vertical_space", Variable.Card_Vertical_Space));

        titleFontSize = ConfigureUtils.getMultiColorByMain(listStyle, ConfigureUtils.config_map, "1/titleFontSize", "titleFontSize", "16");
        titleFontColor = ConfigureUtils.getMultiColorByMain(listStyle, ConfigureUtils.config_map, "1/titleFontColor", "titleFontColor", "#000000");
        briefFontSize = ConfigureUtils.getMultiColorByMain(listStyle, ConfigureUtils.config_map, "1/briefFontSize", "briefFontSize", "14");
        briefFontColor = ConfigureUtils.getMultiColorByMain(listStyle, ConfigureUtils.config_map, "1/briefFontColor", "briefFontColor", "#A09C9C");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Styling happens only on this inflation path, because the colors, sizes and margins are
        // the same for every item and survive recycling.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.live_list_item_new, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.live_list_item_main_layout);
            holder.logo = (ImageView) convertView.findViewById(R.id.live_list_item_logo);
            holder.name = (TextView) convertView.findViewById(R.id.live_list_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.live_list_item_time_content);
            holder.program = (TextView) convertView.findViewById(R.id.live_list_item_current_program);
            holder.live_list_item_right_image = (ImageView) convertView.findViewById(R.id.live_list_item_right_image);
            holder.live_list_item_right_gif = (GifView) convertView.findViewById(R.id.live_list_item_right_gif);
            // Shared field that each newly inflated row overwrites with its own card params before
            // editing and setting them back.
            layout_params = (FrameLayout.LayoutParams) holder.layout.getLayoutParams();
            // When both spacings are zero or negative, the side margins still take
            // horizontal_space but the top margin falls back to Util.toDip(13). For example,
            // horizontal 0 and vertical 0 give side margins 0 and a top margin of toDip(13), while
            // horizontal 0 and vertical 8 (already converted) give a top margin of 8.
            if (horizontal_space <= 0 && vertical_space <= 0) {
                layout_params.leftMargin = horizontal_space;
                layout_params.rightMargin = horizontal_space;
                layout_params.topMargin = Util.toDip(13);
            } else {
                layout_params.leftMargin = horizontal_space;
                layout_params.rightMargin = horizontal_space;
                layout_params.topMargin = vertical_space;
            }

            holder.name.setTextSize(titleFontSize);
            holder.name.setTextColor(titleFontColor);
            holder.time.setTextSize(briefFontSize);
            holder.time.setTextColor(briefFontColor);
            holder.program.setTextSize(briefFontSize);
            holder.program.setTextColor(briefFontColor);

            holder.layout.setLayoutParams(layout_params);
            holder.layout.setBackgroundColor(contentBgColor);
            // The playing animation is always drawn at 48 by 48 after Util.toDip conversion,
            // whatever its layout params say.
            holder.live_list_item_right_gif.setShowDimension(Util.toDip(48), Util.toDip(48));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // items comes from DataListAdapter; every entry is expected to be a LiveBean, and a null
        // entry skips all content binding.
        LiveBean bean = (LiveBean) items.get(position);
        if (bean != null) {
            // Resets the gif and static icon first, because a recycled row may still show the
            // playing animation from another position.
            Util.setVisibility(holder.live_list_item_right_gif, View.GONE);
            Util.setVisibility(holder.live_list_item_right_image, View.VISIBLE);
            audio_only = bean.getAudio_only();
            // Each bind resizes its own copy of the gif's params and sets it on the right image view.
            imageParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) holder.live_list_item_right_gif.getLayoutParams());
            // Audio-only entries ("1") show the gif only when this is the last opened position and
            // audio is playing; otherwise they get the 48 static icon. All other entries get the
            // 25 video icon. Example: with play_position 3 and playing true, row 3 shows the gif
            // and row 4 the 48 icon.
            if (TextUtils.equals(audio_only, "1")) {
                if (play_position == position && AudioService.playing) {
                    Util.setVisibility(holder.live_list_item_right_gif, View.VISIBLE);
                    Util.setVisibility(holder.live_list_item_right_image, View.GONE);
                    holder.live_list_item_right_gif.setGifImage(R.drawable.live_icon_list_isliving);
                } else {
                    imageParams.width = Util.dip2px(48);
                    imageParams.height = Util.dip2px(48);
                    ThemeUtil.setImageResource(context, holder.live_list_item_right_image, R.drawable.live_icon_live_interactive);
                }
            } else {
                imageParams.width = Util.dip2px(25);
                imageParams.height = Util.dip2px(25);
                ThemeUtil.setImageResource(context, holder.live_list_item_right_image, R.drawable.live_icon_live_video_interactive);
            }
            // In the gif branch the copied params keep the gif's own size, since neither dimension
            // is changed there.
            holder.live_list_item_right_image.setLayoutParams(imageParams);
            // The logo is requested at 102 by 78 after Util.toDip conversion, without a load
            // animation.
            ImageLoaderUtil.loadingImgWithOutAnim(context, bean.getLogo(), holder.logo, Util.toDip(102), Util.toDip(78));
            Util.setText(holder.name, bean.getName());
            // Shows the slot as "time~nexttime", for example "08:00~09:00".
            Util.setText(holder.time, bean.getTime() + "~" + bean.getNexttime());
            Util.setText(holder.program, bean.getProgram());
            // goDetail reads the entry back from this tag rather than from items, so the click
            // acts on whatever this layout was last bound to.
            holder.layout.setTag(bean);
        }
        // Re-registered on every bind so the captured position matches the current item. The post
        // delays goDetail until the handler runs it.
        holder.layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Util.getHandler(context).post(new Runnable() {
                    @Override
                    public void run() {
                        goDetail(v, position);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Returns early when the layout carries no entry. Only audio-only entries update
     * play_position, so the next bind of that row shows the playing gif. The whole items list
     * travels under "live_data_list" together with module_data and isInteract to
     * LiveUtil.goLiveDetail.
     */
    private void goDetail(View v, int position) {
        LiveBean bean = (LiveBean) v.getTag();
        if (bean == null) return;
        if (TextUtils.equals(bean.getAudio_only(), "1")) {
            play_position = position;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("live_data_list", (Serializable) items);
        LiveUtil.goLiveDetail(context, module_data, isInteract, bean, bundle);
    }


    /**
     * Caches the row's child views in the convertView tag so recycled rows skip the findViewById
     * lookups.
     */
    static class ViewHolder {
        LinearLayout layout;
        ImageView logo, live_list_item_right_image;
        TextView name, time, program;
        GifView live_list_item_right_gif;
    }
}
