/*
 * Fills list rows in which each item is a List of one or two VodBean, showing them side by side as
 * picture cells with a name, an audio or video play icon and an optional update date. Cell and
 * icon sizes are computed once in the constructor from the screen width and applied only when a
 * row view is first inflated; recycled rows reuse them through ViewHolder. getView always binds
 * the first bean to the left cell. It binds the right cell only when the row holds exactly two
 * beans, and otherwise hides it. A tap on a cell calls goVodDetail, which builds a detail link
 * from the module's uniqueid and the bean's id and name, then hands it to Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle22VodAdapter extends DataListAdapter {
    private Context ct;
    private int width, height;
    private int width01, height01;
    private Map<String, String> module_data;
    private String sign;

    public ModMixMediaStyle22VodAdapter(Context context,
                                        Map<String, String> module_data) {
        this.ct = context;
        this.module_data = module_data;
        // Module uniqueid, defaulting to an empty string; goVodDetail uses it as the first part of
        // the detail link.
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // Two cells share the screen width less 30dp of spacing; for example, with WIDTH 1080 and
        // dip2px(30) equal to 90, each image is (1080 - 90) / 2 = 495 px wide.
        width = (Variable.WIDTH - Util.dip2px(30)) / 2;
        height = Util.dip2px(106f);
        // The play icon is a square 5% of the screen width, truncated by the cast; for example,
        // 1080 gives 54 px.
        width01 = (int) (Variable.WIDTH * 0.05);
        height01 = width01;
        // Read once from attrs/showCellTime; it decides whether both date lines are shown on every
        // bind.
        showCellTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showCellTime", ""));
    }

    private boolean showCellTime;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Sizes, scale type and icon placement are set only on this branch, so recycled views keep
        // what was applied when they were created.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(ct).inflate(
                    R.layout.mixmedia22_list_item, null);
            holder.mixmedia_list_item4_audio_layout1 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout1);
            holder.mixmedia_list_item4_audio_image1 = (ImageView) convertView
                    .findViewById(R.id.mixmedia_list_item4_audio_image1);
            holder.mixmedia_list_item4_audio_icon1 = (ImageView) convertView
                    .findViewById(R.id.mixmedia_list_item4_audio_icon1);
            holder.mixmedia_list_item4_audio_name1 = (TextView) convertView
                    .findViewById(R.id.mixmedia_list_item4_audio_name1);
            holder.mixmedia_list_item4_audio_biref1 = (TextView) convertView
                    .findViewById(R.id.mixmedia_list_item4_audio_biref1);
            holder.mixmedia_list_item4_audio_layout2 = (RelativeLayout) convertView
                    .findViewById(R.id.mixmedia_list_item4_audio_layout2);
            holder.mixmedia_list_item4_audio_image2 = (ImageView) convertView
                    .findViewById(R.id.mixmedia_list_item4_audio_image2);
            holder.mixmedia_list_item4_audio_icon2 = (ImageView) convertView
                    .findViewById(R.id.mixmedia_list_item4_audio_icon2);
            holder.mixmedia_list_item4_audio_name2 = (TextView) convertView
                    .findViewById(R.id.mixmedia_list_item4_audio_name2);
            holder.mixmedia_list_item4_audio_biref2 = (TextView) convertView
                    .findViewById(R.id.mixmedia_list_item4_audio_biref2);

            // One LayoutParams instance is shared by both images, so both cells always get the
            // same width and height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    width, height);
            holder.mixmedia_list_item4_audio_image1.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mixmedia_list_item4_audio_image2.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mixmedia_list_item4_audio_image1.setLayoutParams(lp);
            holder.mixmedia_list_item4_audio_image2.setLayoutParams(lp);
            holder.mixmedia_list_item4_audio_icon1.setVisibility(View.VISIBLE);
            holder.mixmedia_list_item4_audio_icon2.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    width01, height01);
            // The margins are 7 raw pixels, not converted from dp.
            lp1.setMargins(7, 7, 7, 7);
            // ALIGN_BOTTOM and ALIGN_RIGHT anchor the icon to the bottom-right corner of its own
            // image.
            lp1.addRule(RelativeLayout.ALIGN_BOTTOM, holder.mixmedia_list_item4_audio_image1.getId());
            lp1.addRule(RelativeLayout.ALIGN_RIGHT, holder.mixmedia_list_item4_audio_image1.getId());
            holder.mixmedia_list_item4_audio_icon1.setLayoutParams(lp1);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    width01, height01);
            lp2.setMargins(7, 7, 7, 7);
            lp2.addRule(RelativeLayout.ALIGN_BOTTOM, holder.mixmedia_list_item4_audio_image2.getId());
            lp2.addRule(RelativeLayout.ALIGN_RIGHT, holder.mixmedia_list_item4_audio_image2.getId());
            holder.mixmedia_list_item4_audio_icon2.setLayoutParams(lp2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items here must be List<VodBean>, one per row; any other element type fails this cast at
        // runtime.
        List<VodBean> vodBeans = (List<VodBean>) items.get(position);
        if (null == vodBeans) return null;

        // The row must hold at least one bean, because get(0) on an empty list throws.
        final VodBean vodBean1 = vodBeans.get(0);
        if (null != vodBean1) {
            // Image loading failures, including Errors, are swallowed so the rest of the row still
            // binds. Clearing the drawable when there is no icon stops a recycled view from
            // showing the previous row's picture.
            try {
                if (!Util.isEmpty(vodBean1.getIcon())) {
                    ImageLoaderUtil.loadingImgWithOutAnim(ct, vodBean1.getIcon(),
                            holder.mixmedia_list_item4_audio_image1, width, height);
                } else {
                    holder.mixmedia_list_item4_audio_image1.setImageDrawable(null);
                }
            } catch (Exception | Error e) {

            }
        }
        holder.mixmedia_list_item4_audio_name1.setText(vodBean1.getName());
        // The second cell's icon is set below from the second bean's own flag.
        if (TextUtils.equals("1", vodBean1.getIs_audio())) { //音频
            ThemeUtil.setImageResource(holder.mixmedia_list_item4_audio_icon1, R.drawable.mixmedia22_list_play_audio_icon);
        } else {//视频
            ThemeUtil.setImageResource(holder.mixmedia_list_item4_audio_icon1, R.drawable.mixmedia22_list_play_video_icon);
        }
        String time1 = "";
        try {
            // A value that converts to 0 is parsed as a "yyyy-MM-dd HH:mm:ss" string. Otherwise it
            // is taken as epoch seconds and multiplied by 1000 into milliseconds; for example,
            // 1700000000 becomes 1700000000000. In both cases the result is formatted as month and
            // day.
            if (ConvertUtils.toLong(vodBean1.getContent_update_time()) == 0) {
                time1 = DataConvertUtil.timestampToString(
                        DataConvertUtil.stringToTimestamp(
                                vodBean1.getContent_update_time(),
                                "yyyy-MM-dd HH:mm:ss"), "MM月dd日");
            } else {
                time1 = DataConvertUtil.timestampToString(
                        ConvertUtils.toLong(vodBean1.getContent_update_time()) * 1000,
                        "MM月dd日");
            }
        } catch (Exception e) {

        }
        // The left cell gets the update_to prefix only in two-bean rows; a one-bean row shows the
        // bare date.
        if (vodBeans.size() == 2) {
            holder.mixmedia_list_item4_audio_biref1.setText(ct.getString(R.string.update_to) + "  " + time1);
        } else {
            holder.mixmedia_list_item4_audio_biref1.setText(time1);
        }
        holder.mixmedia_list_item4_audio_biref1.setVisibility(showCellTime ? View.VISIBLE : View.GONE);
        // A fresh listener is set on every bind, replacing the recycled one, so a tap always opens
        // the bean now shown in that cell.
        holder.mixmedia_list_item4_audio_layout1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goVodDetail(vodBean1);
            }
        });

        // Only rows of exactly two beans fill the right cell; any other size leaves it hidden.
        if (vodBeans.size() == 2) {
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.VISIBLE);
            final VodBean vodBean2 = vodBeans.get(1);
            if (null != vodBean2) {
                if (null != vodBean2 && !Util.isEmpty(vodBean2.getIcon())) {
                    ImageLoaderUtil.loadingImgWithOutAnim(ct, vodBean2.getIcon(),
                            holder.mixmedia_list_item4_audio_image2, width, height);
                } else {
                    holder.mixmedia_list_item4_audio_image2.setImageDrawable(null);
                }
            }
            holder.mixmedia_list_item4_audio_name2.setText(vodBean2.getName());
            // Same audio/video icon rule as the left cell, decided by the second bean's own
            // is_audio value.
            ThemeUtil.setImageResource(holder.mixmedia_list_item4_audio_icon2, TextUtils.equals("1", vodBean2.getIs_audio()) ? R.drawable.mixmedia22_list_play_audio_icon : R.drawable.mixmedia22_list_play_video_icon);
            String time2 = "";
            try {
                if (ConvertUtils.toLong(vodBean2.getContent_update_time()) == 0) {
                    time2 = DataConvertUtil.timestampToString(
                            DataConvertUtil.stringToTimestamp(
                                    vodBean2.getContent_update_time(),
                                    "yyyy-MM-dd HH:mm:ss"), "MM月dd日");
                } else {
                    time2 = DataConvertUtil.timestampToString(
                            ConvertUtils.toLong(vodBean2.getContent_update_time()) * 1000,
                            "MM月dd日");
                }
            } catch (Exception e) {

            }
            // Unlike the left cell, the right cell always gets the update_to prefix.
            holder.mixmedia_list_item4_audio_biref2.setText(ct.getString(R.string.update_to) + "  " + time2);
            holder.mixmedia_list_item4_audio_biref2.setVisibility(showCellTime ? View.VISIBLE : View.GONE);
            holder.mixmedia_list_item4_audio_layout2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    goVodDetail(vodBean2);
                }
            });
        } else {
            // INVISIBLE, not GONE, keeps the right cell's space in the layout, so the left cell
            // stays at its half-width position.
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Builds the detail link from sign, the fixed name MixMedia22VideoDetail, and params in which
     * the bean id is sent both as channel_id and as id, with the name as channel_name.
     */
    private void goVodDetail(final VodBean vodBean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", vodBean.getId());
        bundle.putString("name", vodBean.getName());
        ConvertUtils.toBoolean(vodBean.getIs_audio(), false);
        Map<String, String> params = new HashMap<>();
        params.put("channel_id", vodBean.getId());
        params.put("channel_name", vodBean.getName());
        params.put("id", vodBean.getId());
        Go2Util.goTo(ct, Go2Util.join(sign, "MixMedia22VideoDetail", params), "", "", null);
    }

    /**
     * Caches both cells' views so recycled rows skip findViewById.
     */
    class ViewHolder {
        RelativeLayout mixmedia_list_item4_audio_layout1;
        ImageView mixmedia_list_item4_audio_image1;
        ImageView mixmedia_list_item4_audio_icon1;
        TextView mixmedia_list_item4_audio_name1;
        TextView mixmedia_list_item4_audio_biref1;

        RelativeLayout mixmedia_list_item4_audio_layout2;
        ImageView mixmedia_list_item4_audio_image2;
        ImageView mixmedia_list_item4_audio_icon2;
        TextView mixmedia_list_item4_audio_name2;
        TextView mixmedia_list_item4_audio_biref2;

    }
}
