/*
 * Fills a ListView with live channel rows showing a logo, current program, name, an optional time
 * span and an optional progress bar. The constructor reads the display flags from module_data
 * once. When showPlayBtn is true, each row's play toggle is driven by the id saved under
 * "live_play_id" in SharedPreferenceService together with selectedPos. Tapping the toggle starts
 * or pauses AudioService through intents and redraws the whole list. Tapping the row itself opens
 * the channel detail screen without playing anything. clearCache empties the saved id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播
 */
public class ModMixMediaStyle22ListAdapter extends DataListAdapter {
    private Context mContext;
    private String sign;
    private Map<String, String> module_data;
    /**
     * The logo is 45% of the screen width, and picHeight is 0.57 of that width. For example, WIDTH
     * 1080 gives 486 by 277 pixels.
     */
    private int picWidth;
    private int picHeight;
    private boolean showPlayBtn;
    private String isInteract;//是否支持评论点赞
    private boolean radioChannelShowProgress;
    private boolean radioChannelShowTime;
    private int button_color;
    private RelativeLayout.LayoutParams progresspar;
    private SharedPreferenceService mSharedPreferenceService;
    /**
     * Position of the row whose play toggle is selected; -1 means none.
     */
    private int selectedPos = -1;

    public ModMixMediaStyle22ListAdapter(Context context, String sign, Map<String, String> module_data) {
        // This constructor always leaves showPlayBtn false.
        this(context, sign, module_data, false);
    }

    public ModMixMediaStyle22ListAdapter(Context context, String sign, Map<String, String> module_data, boolean showPlayBtn) {
        this.mContext = context;
        this.sign = sign;
        this.module_data = module_data;
        this.showPlayBtn = showPlayBtn;
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        picWidth = (int) (Variable.WIDTH * 0.45);
        picHeight = (int) (picWidth * 0.57);
        isInteract = ConfigureUtils.getMultiValue(module_data, "attrs/isInteract", "0");
        button_color = ColorUtil.getColor("#C19D62");
        // Both flags fall back to "0" when the attribute is missing from module_data.
        radioChannelShowProgress = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/radioChannelShowProgress", "0"));
        radioChannelShowTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/radioChannelShowTime", "0"));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ModMixMediaStyle22ListAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new ModMixMediaStyle22ListAdapter.ViewHolder();
            // The row is inflated without a parent, so any layout params on the XML root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia22_header_list_item, null);
            holder.mMixmedia3_list_item_image = (ImageView) convertView.findViewById(R.id.mixmedia3_list_item_image);
            holder.mMixmedia3_list_item_progress = convertView.findViewById(R.id.mixmedia3_list_item_progress);
            holder.mMixmedia3_list_item_progress_bg = convertView.findViewById(R.id.mixmedia3_list_item_progress_bg);
            holder.mMixmedia3_list_item_current_program_name = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_current_program_name);
            Util.setCompoundDrawables(holder.mMixmedia3_list_item_current_program_name, Util.toDip(28), Util.toDip(15), 0);
            holder.mMixmedia3_list_item_video_play_tiltle = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_video_play_tiltle);
            holder.mMixmedia3_list_item_video_play_time = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_video_play_time);
            holder.mMixmedia3_list_item_line = convertView.findViewById(R.id.mixmedia3_list_item_line);
            holder.mMixmediaVideoPlayIv = (ImageView) convertView.findViewById(R.id.mixmedia3_list_item_video_play_iv);
            holder.mMixmedia3_list_item_progress.setBackgroundColor(button_color);
            // The fixed logo size is set only when the holder is created, and recycled views keep
            // it.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picWidth, picHeight);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.mMixmedia3_list_item_image.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ModMixMediaStyle22ListAdapter.ViewHolder) convertView.getTag();
        }
        final MixMediaBean bean = (MixMediaBean) items.get(position);
        holder.mMixmedia3_list_item_current_program_name.setText(bean.getProgram());
        holder.mMixmedia3_list_item_video_play_tiltle.setText(bean.getName());
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getLogo(), holder.mMixmedia3_list_item_image, picWidth, picHeight);
        holder.mMixmedia3_list_item_video_play_time.setText(bean.getTime() + "-" + bean.getNexttime());
        holder.mMixmedia3_list_item_video_play_time.setVisibility(radioChannelShowTime ? View.VISIBLE : View.GONE);
        // The shared field holds only the current row's params for the duration of this call.
        progresspar = (RelativeLayout.LayoutParams) holder.mMixmedia3_list_item_progress.getLayoutParams();
        try {
            long endTime = DataConvertUtil.stringToTimestamp(bean.getNexttime(), "HH:mm");
            long startTime = DataConvertUtil.stringToTimestamp(bean.getTime(), "HH:mm");
            // Progress is the elapsed fraction of the program: (now minus start) divided by (end
            // minus start), using HH:mm timestamps. For example, a program from 10:00 to 11:00 at
            // 10:30 gives 0.5.
            float progress = (DataConvertUtil.stringToTimestamp(DataConvertUtil.getNowTime("HH:mm"), "HH:mm") - startTime) * 1f / (endTime - startTime);
            // The bar is at most 120 dp wide. Values above 1 are clamped to 1, and exactly 0
            // becomes 0.1 so that a just-started program still shows 12 dp. In the example above,
            // 0.5 gives dip2px(60).
            progresspar.width = Util.dip2px((progress > 1 ? 1 : (progress == 0 ? 0.1f : progress)) * 120);
        } catch (Exception e) {
            // If parsing fails, the width falls back to 60 raw pixels, which are not converted
            // from dp.
            progresspar.width = 60;
        }
        holder.mMixmedia3_list_item_progress.setLayoutParams(progresspar);
        holder.mMixmedia3_list_item_progress.setVisibility(radioChannelShowProgress ? View.VISIBLE : View.GONE);
        holder.mMixmedia3_list_item_progress_bg.setVisibility(radioChannelShowProgress ? View.VISIBLE : View.GONE);
        // The last row hides its divider but keeps the divider's space.
        Util.setVisibility(holder.mMixmedia3_list_item_line, position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        if (showPlayBtn) {
            // A row whose id matches the saved one becomes selectedPos. A row that does not match
            // leaves selectedPos unchanged.
            if (TextUtils.equals(mSharedPreferenceService.get("live_play_id", ""), bean.getId())) {
                selectedPos = position;
            }
            ResourceUtils.setVisibility(holder.mMixmediaVideoPlayIv, View.VISIBLE);
            holder.mMixmediaVideoPlayIv.setSelected(selectedPos == position ? true : false);
        }
        // The row tap only navigates, opening the MixMediaStyle22Complex detail with the channel
        // id and its audio-only flag.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 直播列表点进去不播放，直接进入直播详情
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("is_audio", bean.getAudio_only());
                Go2Util.startDetailActivity(mContext, sign, "MixMediaStyle22Complex", map, null);
            }
        });

        holder.mMixmediaVideoPlayIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Tapping the selected row clears the saved id, sends a pause and deselects it.
                // Tapping any other row saves its id, plays its m3u8 stream and selects it.
                if (selectedPos == position) {
                    mSharedPreferenceService.put("live_play_id", "");
                    pauseAudio(bean.getId());
                    selectedPos = -1;
                } else {
                    mSharedPreferenceService.put("live_play_id", bean.getId());
                    playAudio(bean.getId(), bean.getM3u8());
                    selectedPos = position;
                }
                // Redraws every row, so only the new selectedPos shows a selected button.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private void playAudio(String id, String url) {
        Intent intent = new Intent(mContext, AudioService.class);
        // MODE is a static field on AudioService, so it is assigned before the service is started
        // for this request.
        AudioService.MODE = showPlayBtn ? "" : "live";
        intent = new Intent(mContext, AudioService.class);
        intent.putExtra("state", "play");
        intent.putExtra("url", url);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The out link points at ModMixMediaStyle3LiveDetail1 for this channel id, under the
        // module's uniqueid.
        intent.putExtra("outLink", Go2Util.join(module_data.get("uniqueid"), "ModMixMediaStyle3LiveDetail1", map));
        mContext.startService(intent);
    }

    /**
     * Sends the same out link as playAudio but no stream URL.
     */
    private void pauseAudio(String id) {
        Intent intent = new Intent(mContext, AudioService.class);
        intent.putExtra("state", "pause");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        intent.putExtra("outLink", Go2Util.join(module_data.get("uniqueid"), "ModMixMediaStyle3LiveDetail1", map));
        mContext.startService(intent);
    }

    /**
     * Only the saved id is cleared. selectedPos keeps its value until a toggle tap changes it.
     */
    public void clearCache() {
        mSharedPreferenceService.put("live_play_id", "");
    }

    /**
     * Caches the row's view lookups and is stored as the convertView tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        View mMixmedia3_list_item_line;
        ImageView mMixmedia3_list_item_image;
        TextView mMixmedia3_list_item_video_play_tiltle;
        TextView mMixmedia3_list_item_current_program_name;
        TextView mMixmedia3_list_item_video_play_time;
        ImageView mMixmediaVideoPlayIv;
        View mMixmedia3_list_item_progress;
        View mMixmedia3_list_item_progress_bg;
    }
}
