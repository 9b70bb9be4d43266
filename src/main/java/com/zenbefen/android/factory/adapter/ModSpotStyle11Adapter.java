/*
 * Shows SpotBean items in one of three row layouts, with each cover image stretched to the full
 * screen width. A type 2 bean is drawn as a subject card; other beans get a status tag, click
 * count, start time and optional subscription info. The constructor reads the configuration for
 * sign once: the image height ratio, the detail page class and the list style. The same getType()
 * == 2 test chooses the view type, the click target and the bind method, which keeps these three
 * in step. On click, an outlink takes priority and also fires a statistics request.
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

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle11.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class ModSpotStyle11Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private static final int STYLE_NORMAL = 0;
    private static final int STYLE_1 = 1;
    /**
     * Used for type 2 beans whatever listStyle is.
     */
    private static final int STYLE_SPECIAL = 1000;
    private Context mContext;
    private String sign;
    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * Page opened for ordinary spots, from attrs/spotLiveDetailStyle with
     * "ModSpotStyle11LiveDetail" as default.
     */
    private final String className;
    private Map<String, String> module_data;
    /**
     * From attrs/list_style. Only 1 selects the alternate layout, and any other value uses the
     * default one.
     */
    private int listStyle = 0;

    public ModSpotStyle11Adapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        this.module_data = ConfigureUtils.getModuleData(sign);
        imgWidth = Variable.WIDTH;
        // For example, a width of 1080 px times the default 0.45 gives a height of 486 px,
        // truncated by the cast.
        this.imgHeight = (int) (imgWidth *
                ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/spotListPicScale", "0.45")));
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle11LiveDetail");
        listStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/list_style", "0"));
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean b) {
        int layoutId;
        switch (viewType) {
            case STYLE_SPECIAL:
                layoutId = R.layout.spot11_item_layout_special;
                break;
            case STYLE_1:
                layoutId = R.layout.spot11_item_layout_1;
                break;
            default:
                layoutId = R.layout.spot11_item_layout;
                break;
        }
        // Inflating against viewGroup without attaching lets the root's layout attributes apply.
        View view = LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        SpotBean bean = (SpotBean) items.get(position);
        // The type 2 check comes first, so a special bean gets STYLE_SPECIAL even when listStyle
        // is 1.
        if (bean.getType() == 2) {
            return STYLE_SPECIAL;
        }
        if (listStyle == 1) {
            return STYLE_1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean b) {
        super.onBindViewHolder(holder, position, b);
        final SpotBean itemBean = (SpotBean) items.get(position);
        // A null item leaves the holder's previous contents and click listener in place.
        if (itemBean == null) {
            return;
        }
        ImageView imageView = holder.retrieveView(R.id.spot11_subject_item_img);
        View spacingView = holder.retrieveView(R.id.spot11_subject_item_space);

        // The cast requires spot11_subject_item_img to sit in a RelativeLayout in each of the
        // three layouts.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        imageView.setLayoutParams(layoutParams);
        SpotUtil.loadImage(mContext, itemBean.getIndexPic(),
                imageView, imgWidth, imgHeight, ImageLoaderUtil.loading_400);

        // Only the last row shows the spacing view. With 5 items, only position 4 shows it.
        if (position != items.size() - 1) {
            Util.setVisibility(spacingView, View.GONE);
        } else {
            Util.setVisibility(spacingView, View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());

                // A non-empty outlink wins over every other route.
                if (!TextUtils.isEmpty(itemBean.getOutlink())) {
                    Go2Util.goTo(mContext, null, itemBean.getOutlink(), null, null);
                    statisticsClick(itemBean);
                } else {
                    // Type 2 opens the subject page, passing title and brief as extra.
                    if (itemBean.getType() == 2) {
                        bundle.putString("title", itemBean.getTitle());
                        bundle.putString("extra", itemBean.getBrief());
                        Go2Util.startDetailActivity(mContext,
                                sign,
                                "ModSpotStyle11Subject",
                                null, bundle);
                    } else {
                        if (TextUtils.equals(itemBean.getStyle(), "2")) {
                            // A live-style spot with time_status 0 has not started. The toast is
                            // shown and nothing opens, because the listener returns before
                            // navigating.
                            if (itemBean.getTime_status() == 0) {
                                ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                                return;
                            }
                            // Marks this as a live-play launch for ModSpotStyle11LivePlay.
                            bundle.putString("openLiveType", "2");
                            Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle11LivePlay", null, bundle);
                        } else {
                            Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                        }
                    }
                }
            }
        });

        // Must match getAdapterItemViewType, since each bind method looks up views that exist only
        // in its own layout.
        if (itemBean.getType() == 2) {
            bindViewSpecial(holder, itemBean);
        } else {
            bindViewHolder(holder, itemBean);
        }
    }

    private void bindViewSpecial(RVBaseViewHolder holder, final SpotBean itemBean) {
        View shakeView = holder.retrieveView(R.id.spot11_subject_item_shake);
        shakeView.setBackgroundResource(R.drawable.spot11_item_subject_shake_bg);

        // The title is wrapped in hashes, so "Spring" is shown as "# Spring #".
        holder.setTextView(R.id.spot11_subject_item_special_title, "# " + itemBean.getTitle() + " #");
        holder.setTextView(R.id.spot11_subject_item_special_brief, itemBean.getBrief());
    }

    private void bindViewHolder(RVBaseViewHolder holder, final SpotBean itemBean) {
        View shakeView = holder.retrieveView(R.id.spot11_subject_item_shake);
        shakeView.setBackgroundResource(R.drawable.spot11_item_normal_shake_bg);

        TextView clickNumTv = holder.retrieveView(R.id.spot11_starshow_item_num);
        Util.setCompoundDrawables(clickNumTv, SizeUtils.dp2px(12), SizeUtils.dp2px(11), 0);

        final ImageView iconStatus = holder.retrieveView(R.id.spot11_subject_item_status);
        // time_status 0, 1 and 2 show the preview, live and review tags. Any other value hides the
        // icon, which also clears a tag left on a recycled row.
        if (itemBean.getTime_status() == 0) {
            Util.setVisibility(iconStatus, View.VISIBLE);
            ThemeUtil.setImageResource(iconStatus, R.drawable.tag_preview);
        } else if (itemBean.getTime_status() == 1) {
            Util.setVisibility(iconStatus, View.VISIBLE);
            ThemeUtil.setImageResource(iconStatus, R.drawable.tag_live);
        } else if (itemBean.getTime_status() == 2) {
            Util.setVisibility(iconStatus, View.VISIBLE);
            ThemeUtil.setImageResource(iconStatus, R.drawable.tag_review);
        } else {
            Util.setVisibility(iconStatus, View.GONE);

        }

        holder.setTextView(R.id.spot11_subject_item_title, itemBean.getTitle());


        // Counts above 10000 are divided by 10000, rounded to one place and given the 万 suffix, so
        // 12345 becomes "1.2万". Exactly 10000 shows "10000", and negative values show "0".
        int clickCount = ConvertUtils.toInt(itemBean.getClickCount());
        String count = "";
        if (clickCount > 10000) {
            float clickCountValue = (float) (clickCount * 1.0 / 10000.0);
            count = ConvertUtils.round(clickCountValue, 1) + "万";
        } else if (clickCount >= 0) {
            count = clickCount + "";
        } else {
            count = "0";
        }

        holder.setTextView(R.id.spot11_starshow_item_num, count);
        holder.setTextView(R.id.spot11_subject_item_time, MXUTimeFormatUtil.getChangeChengSpotTime(itemBean.getStart_time()));

        CircleImageView subscribeAvatar = holder.retrieveView(R.id.spot11_subject_item_subscription_avatar);
        // The subscription block is hidden unless showSubscribe() holds. When it shows, the avatar
        // is loaded at 17 dip square only if its view was found, and the name is set from
        // getSubscribe().
        if (!itemBean.showSubscribe()) {
            holder.setVisibility(R.id.spot11_subject_item_subscription, View.GONE);
        } else {
            holder.setVisibility(R.id.spot11_subject_item_subscription, View.VISIBLE);
            if (subscribeAvatar != null) {
                ImageLoaderUtil.loadingImg(mContext, itemBean.getSubscribe().getIndexpic(),
                        subscribeAvatar, Util.dip2px(17), Util.dip2px(17));
            }
            holder.setTextView(R.id.spot11_subject_item_subscription_name,
                    itemBean.getSubscribe().getName());
        }
    }

    /**
     * 统计
     *
     * @param newsBean
     */
    protected void statisticsClick(SpotBean newsBean) {
        // The outlink test repeats the caller's check. The URL is built from api/tuwenol_detail
        // with "&id=" appended, so id 42 adds "&id=42". The request is sent with no callbacks, so
        // nothing is done with the result.
        if (!TextUtils.isEmpty(newsBean.getOutlink())) {
            String url = ConfigureUtils.getMultiValue(module_data, "api/tuwenol_detail", "");
            url = ConfigureUtils.getUrl(url) + "&id=" + newsBean.getId();
            DataRequestUtil.getInstance(mContext).request(url, null, null);
        }
    }
}
