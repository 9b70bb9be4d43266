/*
 * Turns a list of short-video items into feed cards for a RecyclerView, building on a base
 * smart-refresh adapter that owns the `items` list. The constructor reads module settings (hide
 * click count, lower-left layout, praise mode) and fixes one 16:9 picture size from the screen
 * width; binding then fills each card and wires its share, praise and open actions. Praise goes
 * through `changePraiseNum`, which changes the item bean itself, followed by a local record and,
 * in one mode, a network request. Opening an item goes through `goDetail`, which saves the item,
 * navigates, then sends tracking and statistics events.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShortVideo3Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class ModShortVideoStyle3Adapter extends BaseSimpleSmartRecyclerAdapter<ShortVideo3Bean, RVBaseViewHolder> {
    /**
     * Click handler for the picture area in play mode. It is attached during binding, so it must
     * be set before rows are bound; otherwise the picture gets a null listener.
     */
    private OnClickEffectiveListener listener;
    private String sign;
    /**
     * Selects how clicks are split. When true, the picture area plays the video and the info area
     * opens the detail page; when false, the whole row opens the detail page.
     */
    private boolean shortVideoList_isPlay;
    /**
     * Shared by every row. The height is 0.5625 (9/16) of the width, truncated; for example, a
     * width of 1080 gives 1080 * 0.5625 = 607.5, stored as 607.
     */
    private int imageWidth, imageHeight;
    private String className;
    /**
     * Text colour for a praised count, read from the global config with "#FD5056" as the fallback.
     */
    private int colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
    private final boolean hideClickNum;
    private final boolean listLowerLeftStyle;
    private boolean isCloud;
    /**
     * Request templates used to build the "dsp_praise" URL in `praiseAction`.
     */
    private Map<String, String> api_data;

    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for any position outside the list, for example -1 or `items.size()`, instead of
     * throwing.
     */
    public ShortVideo3Bean getItemBean(int pos) {
        if (pos >= 0 && pos < items.size()) {
            return items.get(pos);
        }
        return null;
    }

    /**
     * All settings are read once here, so changes to the module config after construction do not
     * reach an existing adapter. The defaults passed before boolean conversion are "" for
     * hideClickNum, "0" for listLowerLeftStyle and "1" for isCloud.
     */
    public ModShortVideoStyle3Adapter(Context mContext, String sign, Map<String, String> api_data, boolean shortVideoList_isPlay, String className) {
        super(mContext);
        this.sign = sign;
        this.api_data = api_data;
        this.shortVideoList_isPlay = shortVideoList_isPlay;
        this.className = className;
        imageWidth = Variable.WIDTH;
        imageHeight = (int) (imageWidth * 0.5625);
        Map<String, String> moduleData = ConfigureUtils.getModuleData(sign);
        hideClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/hideClickNum", ""));
        listLowerLeftStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/listLowerLeftStyle", "0"));
        isCloud = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/isCloud", "1"));
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Both viewType and isItem are ignored, so every row inflates the same layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.short_video3_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        // `bean1` is rebuilt on each bind and stored as the picture view's tag. The play listener
        // can then read the current position, id, video URL and title from the clicked view, even
        // after the view is recycled.
        final ShortVideo3Bean newsBean = items.get(position);
        ListVideoBean bean1 = new ListVideoBean();
        bean1.setPosition(position);
        bean1.setId(newsBean.getId());
        bean1.setUrl(newsBean.getVideo());
        bean1.setTitle(newsBean.getTitle());
        holder.retrieveView(R.id.short_video3_index_pic_iv).setTag(bean1);
        holder.setTextView(R.id.short_video3_index_title_tv, newsBean.getTitle());
        holder.setImageView(R.id.short_video3_index_pic_iv, newsBean.getImgUrl(), imageWidth, imageHeight, ImageLoaderUtil.loading_400);
        // The container and the image are both given the fixed 16:9 size on every bind, so
        // recycled rows keep a uniform picture size. Each view is skipped if the layout lacks it.
        ConstraintLayout layout1 = (ConstraintLayout) holder.retrieveView(R.id.short_video3_index_pic_layout);
        if (layout1 != null) {
            layout1.getLayoutParams().width = imageWidth;
            layout1.getLayoutParams().height = imageHeight;
        }
        if (holder.retrieveView(R.id.short_video3_index_pic_iv) != null) {
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().width = imageWidth;
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().height = imageHeight;
        }

        // With no duration, the badge is hidden. Otherwise it shows the duration on a rounded,
        // semi-transparent dark background with a 10dp corner radius.
        if (Util.isEmpty(newsBean.getDuration())) {
            holder.setVisibiity(R.id.short_video3_time_tv, false);
        } else {
            holder.setVisibiity(R.id.short_video3_time_tv, true);
            holder.setTextView(R.id.short_video3_time_tv, newsBean.getDuration());
            holder.retrieveView(R.id.short_video3_time_tv).setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(10), ColorUtil.getColor("#66000000")));
        }
        final SubscribeBean subscribeBean = newsBean.getSubscribeBean();

        // Lower-left content is chosen in order. It is the publish time when listLowerLeftStyle is
        // on and a timestamp exists; otherwise it is the subscription avatar and name when a
        // subscription with a name exists; otherwise it is the source text.
        if (listLowerLeftStyle && !TextUtils.isEmpty(newsBean.getPublish_time_stamp())) {
            holder.setVisibility(R.id.short_video3_harvest_avatar_civ, false);
            holder.setVisibility(R.id.short_video3_harvest_name_tv, false);
            holder.setVisibility(R.id.short_video3_harvest_source_tv, false);
            holder.setVisibility(R.id.short_video3_harvest_publish_time, true);
            holder.setTextView(R.id.short_video3_harvest_publish_time, Util.getTimeHasNowYear(ConvertUtils.toLong(newsBean.getPublish_time_stamp())));
        } else {
            if (subscribeBean != null) {
                if (Util.isEmpty(subscribeBean.getName())) {
                    showSource(holder, newsBean);
                } else {
                    showSubscribe(holder, subscribeBean);
                }
            } else {
                showSource(holder, newsBean);
            }
            // Hidden explicitly so that a recycled row that last showed a publish time does not
            // keep it.
            holder.setVisibility(R.id.short_video3_harvest_publish_time, false);
        }
        // Counts are formatted by `ShortVideo3Util.getText`. Only the click-count block can be
        // hidden, and praise counts always show.
        holder.setVisibility(R.id.short_video3_click_layout, !hideClickNum);
        holder.setTextView(R.id.short_video3_click_num_tv, ShortVideo3Util.getText(newsBean.getClick_num()));
        holder.setTextView(R.id.short_video3_praise_num_tv, ShortVideo3Util.getText(newsBean.getPraise_num()));
        // Both branches set colour and icon because rows are recycled; grey (0XFF999999) marks an
        // item that has not been praised.
        if (newsBean.isPraise()) {
            holder.setTexColor(R.id.short_video3_praise_num_tv, colorScheme);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
        } else {
            holder.setTexColor(R.id.short_video3_praise_num_tv, 0XFF999999);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praise_icon);
        }
        holder.retrieveView(R.id.short_video3_share_more_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // A generated share link is used only when a share URL prefix is configured. If it
                // is empty, the item's content_url is shared instead.
                String shareLink = !TextUtils.isEmpty(ShareVariable.share_url_prefix) ? ShareUtils.getShareLink(newsBean.getModule_id(), newsBean.getId(), newsBean.getInfoId(), newsBean.getInfoType()) : "";
                bundle.putString("content_url", Util.isEmpty(shareLink) ? newsBean.getContent_url() : shareLink);
                String brief = "";
                if (!Util.isEmpty(newsBean.getBrief())) {
                    brief = newsBean.getBrief();
                } else {
                    brief = newsBean.getTitle();
                }

                // Items with a named subscription get a prefixed content and a title postfix from
                // `Variable`; other items share the plain title and brief. The brief falls back to
                // the title when it is empty.
                if (subscribeBean == null || Util.isEmpty(subscribeBean.getName())) {
                    bundle.putString("title", newsBean.getTitle());
                    bundle.putString("content", brief);
                } else {
                    bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(brief));
                    bundle.putString("title", newsBean.getTitle() + Variable.titlePostfix);
                }
                // The share image URL is requested at 640x480, converted with `Util.toDip`. The
                // statistics bean travels with the bundle so that the share screen can report the
                // event.
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(newsBean.getImgUrl(), Util.toDip(640), Util.toDip(480)));
                bundle.putString("id", newsBean.getId());
                bundle.putBoolean("showCopyLink", true);
                bundle.putSerializable("CloudStatisticsbean", getCloudStatisticsShareBean(newsBean));
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });
        holder.retrieveView(R.id.short_video3_praise_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The isCloud setting picks the praise path: `praiseCloud` needs no login and
                // records the praise locally only, while `praiseAction` requires login and also
                // calls the server.
                if (isCloud) {
                    praiseCloud(holder, newsBean);
                } else {
                    praiseAction(holder, newsBean);
                }
            }
        });

        // In play mode the picture tag is marked vertical when infoType is "svideo", so the play
        // listener can tell portrait short videos from others.
        if (shortVideoList_isPlay) {
            bean1.setIsVertical(TextUtils.equals("svideo", newsBean.getInfoType()));
            layout1.setTag(bean1);
            layout1.setOnClickListener(listener);
            holder.retrieveView(R.id.short_video3_info_layout).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetail(newsBean);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetail(newsBean);
                }
            });
        }
    }

    /**
     * Acts only on an item that has not been praised, so repeated taps never count twice. For
     * example, "12" becomes "13". A count that is not a number makes the parse throw; the item is
     * still flagged as praised and the icon switches, but the count text and colour stay
     * unchanged.
     */
    private void changePraiseNum(RVBaseViewHolder holder, ShortVideo3Bean newsBean) {
        if (!newsBean.isPraise()) {
            newsBean.setPraise(true);
            try {
                newsBean.setPraise_num(String.valueOf(Integer.parseInt(newsBean.getPraise_num()) + 1));
                holder.setTextView(R.id.short_video3_praise_num_tv, newsBean.getPraise_num());
                holder.setTexColor(R.id.short_video3_praise_num_tv, colorScheme);
            } catch (Exception e) {
            }
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
        }
    }

    /**
     * The count updates before the local praise record is written, with no login check and no
     * server call.
     */
    private void praiseCloud(RVBaseViewHolder holder, ShortVideo3Bean newsBean) {
        changePraiseNum(holder, newsBean);
        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), getCloudStatisticsShareBean(newsBean));
    }

    /**
     * Without a user token, this opens login and returns with nothing changed. The login callback
     * is empty, so the tap is not replayed after signing in. With a token, the count and local
     * record update before the request.
     */
    private void praiseAction(RVBaseViewHolder holder, ShortVideo3Bean newsBean) {
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, className, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                }
            });
            return;
        }
        changePraiseNum(holder, newsBean);
        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), getCloudStatisticsShareBean(newsBean));
        HashMap params = new HashMap();
        params.put("module_id", newsBean.getModule_id());
        params.put("bundle_id", newsBean.getBundle_id());
        params.put("column_id", newsBean.getColumn_id());
        params.put("content_fromid", newsBean.getContent_fromid());

        // The URL is built from the "dsp_praise" template using the item's module, bundle, column
        // and source ids. The item id is then appended as an extra query parameter. The response
        // is ignored and no error listener is given, so a failed request leaves the count already
        // raised.
        String url = ConfigureUtils.getUrl(api_data, "dsp_praise", params);
        String dsp_praise_url = url + "&id=" + newsBean.getId();
        DataRequestUtil.getInstance(mContext).request(dsp_praise_url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

            }
        }, null);
    }

    /**
     * Hides the subscription views and shows the source text only when it is not empty.
     */
    private void showSource(RVBaseViewHolder holder, final ShortVideo3Bean newsBean) {
        holder.setVisibility(R.id.short_video3_harvest_avatar_civ, false);
        holder.setVisibility(R.id.short_video3_harvest_name_tv, false);
        if (Util.isEmpty(newsBean.getSource())) {
            holder.setVisibility(R.id.short_video3_harvest_source_tv, false);
        } else {
            holder.setVisibility(R.id.short_video3_harvest_source_tv, true);
            holder.setTextView(R.id.short_video3_harvest_source_tv, newsBean.getSource());
        }
    }

    /**
     * Shows a 34dp avatar and the subscription name in place of the source, and attaches the same
     * open-subscription action to both views.
     */
    private void showSubscribe(RVBaseViewHolder holder, final SubscribeBean subscribeBean) {
        holder.setVisibility(R.id.short_video3_harvest_avatar_civ, true);
        holder.setVisibility(R.id.short_video3_harvest_name_tv, true);
        holder.setVisibility(R.id.short_video3_harvest_source_tv, false);
        holder.setImageView(R.id.short_video3_harvest_avatar_civ, subscribeBean.getIndexpic(), SizeUtils.dp2px(34), SizeUtils.dp2px(34), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.short_video3_harvest_name_tv, subscribeBean.getName());
        holder.retrieveView(R.id.short_video3_harvest_avatar_civ).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribe(subscribeBean);
            }
        });
        holder.retrieveView(R.id.short_video3_harvest_name_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribe(subscribeBean);
            }
        });
    }

    /**
     * Opens the "harvest" page for the subscription's site id; a null subscription does nothing.
     */
    private void goSubscribe(SubscribeBean subscribeBean) {
        if (subscribeBean == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", subscribeBean.getSite_id());
        Go2Util.goTo(mContext, Go2Util.join("harvest", "", map), null, null, null);
    }

    /**
     * The route to "ModShortVideoStyle3PlayList" carries the id, from and channelTag. The same
     * route is stored as the bean's special_outlink together with user id and watch time. The bean
     * is saved as JSON under its id before navigating, so the destination can read the updated
     * record; outlink, when present, is passed alongside the route.
     */
    private void goDetail(ShortVideo3Bean newsBean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", newsBean.getId());
        map.put("from", newsBean.getFrom());
        map.put("channelTag", newsBean.getChannelTag());
        newsBean.setSpecial_outlink(Go2Util.join(sign, "ModShortVideoStyle3PlayList", map));
        newsBean.setCssid("shortVideo");
        newsBean.setUser_id(Variable.SETTING_USER_ID);
        newsBean.setWatch_time(System.currentTimeMillis() + "");
        ExtendDBUtil.update(JsonUtil.getJsonString(newsBean), newsBean.getId());
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModShortVideoStyle3PlayList", map), newsBean.getOutlink(), "", null);
        // News-feed click tracking runs only for items that have a channel tag; the statistics
        // report follows.
        if (!TextUtils.isEmpty(newsBean.getChannelTag())) {
            HogeNewsFeedUtil.trackNewsClick(newsBean.getId(), newsBean.getChannelTag(), newsBean.getInfoType());
        }
        statisticsClick(newsBean);
    }

    /**
     * Sends a click report only for items that have an outlink.
     */
    protected void statisticsClick(ShortVideo3Bean newsBean) {
        if (!TextUtils.isEmpty(newsBean.getOutlink())) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, getCloudStatisticsShareBean(newsBean), String.valueOf(StatsEventType.click)));
        }
    }

    /**
     * Builds the statistics and share record with empty values turned into "". The content id
     * comes from infoId when `from` is "youliao" and from id otherwise. Any exception is caught,
     * so a partly filled bean may be returned.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean itemBean) {
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        try {
            bean.setId(Util.isEmpty(itemBean.getId()) ? "" : itemBean.getId());
            bean.setSite_id(Util.isEmpty(itemBean.getSite_id()) ? "" : itemBean.getSite_id());
            if (TextUtils.equals("youliao", itemBean.getFrom())) {
                bean.setContent_id(Util.isEmpty(itemBean.getInfoId()) ? "" : itemBean.getInfoId());
            } else {
                bean.setContent_id(Util.isEmpty(itemBean.getId()) ? "" : itemBean.getId());
            }
            bean.setContent_fromid(Util.isEmpty(itemBean.getContent_fromid()) ? "" : itemBean.getContent_fromid());
            bean.setTitle(Util.isEmpty(itemBean.getTitle()) ? "" : itemBean.getTitle());
            bean.setColumn_id(Util.isEmpty(itemBean.getColumn_id()) ? "" : itemBean.getColumn_id());
            bean.setColumn_name(Util.isEmpty(itemBean.getColumn_name()) ? "" : itemBean.getColumn_name());
            bean.setBundle_id(Util.isEmpty(itemBean.getBundle_id()) ? "" : itemBean.getBundle_id());
            // The content type is always `CloudContentType.content`, whatever the item's infoType.
            bean.setContent_type(String.valueOf(CloudContentType.content));
            bean.setModule_id(Util.isEmpty(itemBean.getModule_id()) ? "" : itemBean.getModule_id());
            bean.setPraise_num(Util.isEmpty(itemBean.getPraise_num()) ? "" : itemBean.getPraise_num());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
