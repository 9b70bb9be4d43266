/*
 * A RecyclerView adapter for a list of short videos. It turns each ShortVideo3Bean into a row with
 * a 16:9 cover, view/share/comment/praise counts, and either a source label or a subscription
 * header. Rows other than the one at the inherited selected index get a fading overlay. Play and
 * comment taps go to listeners the host registers, share taps open the share screen, praise is
 * recorded locally or sent to the server, and the subscription header toggles subscriptions.
 * Module settings are read once in the constructor and shared by every bind.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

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
import com.zenbefen.android.factory.util.ShortVideo3FavorUtil;
import com.zenbefen.android.factory.util.ShortVideo3Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModShortVideoStyle3PlayListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Module sign used to look up module config, and passed to the share, login and subscribe
     * screens.
     */
    private String sign;
    /**
     * Cover size in pixels, computed once in the constructor and applied to every row's image and
     * its container.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * When true, praise is only recorded locally. When false, praise needs a login and also sends
     * a network request.
     */
    private boolean isCloud;
    /**
     * Hides the view-count block on every row when the module config enables it.
     */
    private boolean hideClickNum;
    private OnVideoClickEffectiveListener listener;
    private OnCommentListener onCommentListener;
    /**
     * API templates from which praiseAction builds the "dsp_praise" URL.
     */
    private Map<String, String> api_data;
    private String className;

    /**
     * Callback for a tap on a row's cover or overlay; it receives the position that row was bound
     * at.
     */
    public interface OnVideoClickEffectiveListener {
        void setOnVideoClickEffectiveListener(int position);
    }

    public void setVideoPlayListener(OnVideoClickEffectiveListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a tap on a row's comment area; it receives that row's bean so the host can open
     * comments.
     */
    public interface OnCommentListener {
        void setOnCommentListener(ShortVideo3Bean newsBean);
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    /**
     * Reads the module config once, so changes to hideClickNum or isCloud only apply to adapters
     * created afterwards.
     */
    public ModShortVideoStyle3PlayListAdapter(Context context, String sign, Map<String, String> api_data, String className) {
        super(context);
        this.sign = sign;
        this.api_data = api_data;
        this.className = className;
        imageWidth = Variable.WIDTH;
        // 16:9 height from screen width, truncated by the cast: a width of 1080 gives 1080 *
        // 0.5625 = 607.5, so 607.
        imageHeight = (int) (imageWidth * 0.5625);
        Map<String, String> moModule = ConfigureUtils.getModuleData(sign);
        hideClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moModule, "attrs/hideClickNum", ""));
        // The default here is "1", unlike hideClickNum's empty default, so a module without the
        // attribute uses the local praise path.
        isCloud = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moModule, "attrs/isCloud", "1"));
    }

    /**
     * Returns null instead of throwing for any position outside 0..size-1.
     */
    public ShortVideo3Bean getItemByPosition(int position) {
        if (position >= 0 && position < items.size()) {
            return (ShortVideo3Bean) items.get(position);
        }
        return null;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.short_video3_play_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    /**
     * Partial-bind entry point. Header and footer rows are skipped. With no payloads the row is
     * fully rebound; any payload refreshes only the subscription header, which avoids reloading
     * the cover and restarting the overlay animation.
     */
    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, List<Object> payloads) {
        int start = getStart();
        if (!isHeader(position) && !isFooter(position)) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                showSubscribeView(holder, (ShortVideo3Bean) items.get(position - start));
            }
        }
    }

    /**
     * Full bind. It fills every view from the bean at this position and installs click handlers
     * that capture this position and bean.
     */
    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        final ShortVideo3Bean newsBean = (ShortVideo3Bean) items.get(position);
        ListVideoBean bean = new ListVideoBean();
        bean.setPosition(position);
        bean.setUrl(newsBean.getVideo());
        bean.setTitle(newsBean.getTitle());
        // Stores position, video URL and title on the cover view as its tag, so code holding only
        // the view can tell which video it belongs to.
        holder.retrieveView(R.id.short_video3_index_pic_iv).setTag(bean);
        showSubscribeView(holder, newsBean);
        holder.setImageView(R.id.short_video3_index_pic_iv, newsBean.getImgUrl(), imageWidth, imageHeight, ImageLoaderUtil.loading_400);
        // Both the container and the image are forced to the 16:9 size. Each is null-checked
        // because the layout may omit the view.
        if (holder.retrieveView(R.id.short_video3_index_pic_layout) != null) {
            holder.retrieveView(R.id.short_video3_index_pic_layout).getLayoutParams().width = imageWidth;
            holder.retrieveView(R.id.short_video3_index_pic_layout).getLayoutParams().height = imageHeight;
        }
        if (holder.retrieveView(R.id.short_video3_index_pic_iv) != null) {
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().width = imageWidth;
            holder.retrieveView(R.id.short_video3_index_pic_iv).getLayoutParams().height = imageHeight;
        }
        holder.setTextView(R.id.short_video3_title_tv, newsBean.getTitle());
        holder.setVisibility(R.id.short_video3_click_layout, !hideClickNum);
        holder.setTextView(R.id.short_video3_click_num_tv, ShortVideo3Util.getText(newsBean.getClick_num()));
        holder.setTextView(R.id.short_video3_share_num_tv, ShortVideo3Util.getText(newsBean.getShare_num()));
        holder.setTextView(R.id.short_video3_comment_num_tv, ShortVideo3Util.getText(newsBean.getComment_num()));
        holder.setTextView(R.id.short_video3_praise_num_tv, ShortVideo3Util.getText(newsBean.getPraise_num()));

        // Praised rows show the main color and the filled icon; others show grey 0xFF999999 and
        // the outline icon. Both branches run because holders are recycled.
        if (newsBean.isPraise()) {
            holder.setTexColor(R.id.short_video3_praise_num_tv, Variable.MAIN_COLOR);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
        } else {
            holder.setTexColor(R.id.short_video3_praise_num_tv, 0xFF999999);
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praise_icon);
        }

        // Only the first row gets 70dp of top space. Every other row resets to zero so a recycled
        // first-row holder loses its padding.
        if (position == 0) {
            holder.itemView.setPadding(0, SizeUtils.dp2px(70), 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }

        // The overlay fades out on the selected row and fades in on all others. The visibility
        // checks stop the fade from restarting when a row that is already in the right state is
        // rebound.
        ImageView shapeView = (ImageView) holder.retrieveView(R.id.short_video3_shape_view);
        if (position == selected) {
            if (shapeView.getVisibility() == View.VISIBLE) {
                hideShapeViewAnim(shapeView);
            }
        } else {
            if (shapeView.getVisibility() == View.GONE) {
                showShapeViewAnim(shapeView);
            }
        }

        // The cover and the overlay both report the same captured position to the play listener;
        // nothing happens if no listener is set.
        holder.retrieveView(R.id.short_video3_index_pic_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.setOnVideoClickEffectiveListener(position);
                }
            }
        });

        holder.retrieveView(R.id.short_video3_shape_view).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.setOnVideoClickEffectiveListener(position);
                }
            }
        });

        // Share action. The URL comes from ShareUtils when a share prefix is configured, otherwise
        // from the bean's content URL. The text falls back from brief to title, and a named
        // subscription adds the configured brief prefix and title postfix.
        holder.retrieveView(R.id.short_video3_share_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                String share_content_url = "";
                if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                    share_content_url = ShareUtils.getShareLink(newsBean.getModule_id(), newsBean.getId(), newsBean.getInfoId(), newsBean.getInfoType());
                }
                bundle.putString("content_url", Util.isEmpty(share_content_url) ? newsBean.getContent_url() : share_content_url);
                String desc = !Util.isEmpty(newsBean.getBrief()) ? newsBean.getBrief() : newsBean.getTitle();
                if (newsBean.getSubscribeBean() != null && !Util.isEmpty(newsBean.getSubscribeBean().getName())) {
                    bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(desc));
                    bundle.putString("title", newsBean.getTitle() + Variable.titlePostfix);
                } else {
                    bundle.putString("title", newsBean.getTitle());
                    bundle.putString("content", desc);
                }
                // The share picture is requested at 640x480 dip, independent of the on-screen
                // cover size.
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(newsBean.getImgUrl(), Util.toDip(640), Util.toDip(480)));
                bundle.putString("id", newsBean.getId());
                bundle.putString("show_other_menu", "0");
                bundle.putBoolean("showCopyLink", true);
                bundle.putSerializable("CloudStatisticsbean", getCloudStatisticsShareBean(newsBean));
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });

        // Comments are delegated entirely to the host; the tap does nothing if no listener is set.
        holder.retrieveView(R.id.short_video3_comment_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onCommentListener != null) {
                    onCommentListener.setOnCommentListener(newsBean);
                }
            }
        });

        // "More" menu. It reuses the share screen with the share row hidden ("showShareMenu"
        // false), shows collection and report, and passes the current favorite state as "1" or
        // "0".
        holder.retrieveView(R.id.short_video3_share_more_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("content", newsBean.getBrief());
                String share_content_url = "";
                if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
                    share_content_url = ShareUtils.getShareLink(newsBean.getModule_id(), newsBean.getId(), newsBean.getInfoId(), newsBean.getInfoType());
                }
                bundle.putString("content_url", Util.isEmpty(share_content_url) ? newsBean.getContent_url() : share_content_url);
                bundle.putString("title", newsBean.getTitle());
                bundle.putString("pic_url", Util.getImageUrlByWidthHeight(newsBean.getImgUrl(), Util.toDip(640), Util.toDip(480)));
                bundle.putString("id", newsBean.getId());
                bundle.putString("show_other_menu", "1");
                bundle.putBoolean("showShareMenu", false);
                bundle.putBoolean("showCollection", true);
                bundle.putBoolean("showNewReport", true);
                bundle.putInt("currentPosition", position);

                String isFavorite = "0";
                if (ShortVideo3FavorUtil.checkFavorite(newsBean)) {
                    isFavorite = "1";
                }

                bundle.putString("share_collect_state", isFavorite);
                // The report link comes from global config and falls back to this module's sign
                // plus "/CompReportStyle1". The report identifiers are only added when a non-empty
                // link results.
                String newReportLink = ConfigureUtils.getMultiValue(
                        ConfigureUtils.config_map,
                        "attrs/newReportLink",
                        sign + "/CompReportStyle1"
                );

                if (!TextUtils.isEmpty(newReportLink)) {
                    bundle.putString("app_uniqueid", newsBean.getBundle_id());
                    bundle.putString("mod_uniqueid", newsBean.getModule_id());
                    bundle.putString("content_id", newsBean.getContent_fromid());
                    bundle.putString("newReportLink", newReportLink);
                }

                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });

        // Chooses between the local-only praise path and the login-gated path that also calls the
        // server.
        holder.retrieveView(R.id.short_video3_praise_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isCloud) {
                    praiseCloud(holder, newsBean);
                } else {
                    praiseAction(holder, newsBean);
                }

            }
        });
    }

    /**
     * Praises at most once per bean. The flag is set before parsing, so repeated taps never add
     * more. "12" becomes "13". A non-numeric count throws inside the try, so the text and color
     * stay unchanged while the flag and icon still switch.
     */
    private void changePraiseNum(RVBaseViewHolder holder, ShortVideo3Bean newsBean) {
        if (!newsBean.isPraise()) {
            newsBean.setPraise(true);
            try {
                newsBean.setPraise_num(String.valueOf(Integer.parseInt(newsBean.getPraise_num()) + 1));
                holder.setTextView(R.id.short_video3_praise_num_tv, newsBean.getPraise_num());
                holder.setTexColor(R.id.short_video3_praise_num_tv, Variable.MAIN_COLOR);
            } catch (Exception ex) {
            }
            holder.setImageResource(R.id.short_video3_praise_num_iv, R.drawable.short_video_praised_icon);
        }
    }

    /**
     * Local praise path: no login check. It updates the row and records the praise in the local
     * database.
     */
    private void praiseCloud(RVBaseViewHolder holder, ShortVideo3Bean newsBean) {
        changePraiseNum(holder, newsBean);
        CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), getCloudStatisticsShareBean(newsBean));
    }

    /**
     * Without a user token it opens login and returns without praising. The login callback is
     * empty, so the user has to tap again after logging in.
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
        // Placeholders substituted into the "dsp_praise" template. The item id is appended as a
        // query parameter afterwards.
        Map<String, String> placeholderMap = new HashMap<>();
        placeholderMap.put("module_id", newsBean.getModule_id());
        placeholderMap.put("bundle_id", newsBean.getBundle_id());
        placeholderMap.put("column_id", newsBean.getColumn_id());
        placeholderMap.put("content_fromid", newsBean.getContent_fromid());
        String url = ConfigureUtils.getUrl(api_data, "dsp_praise", placeholderMap) + "&id=" + newsBean.getId();
        // The response body is ignored and no error listener is passed, so the local count stays
        // incremented whatever the server returns.
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String body) {

                    }
                },
                null);
    }

    /**
     * Shows the subscription header only when a subscription exists and has a non-empty name;
     * every other case shows the source label.
     */
    private void showSubscribeView(RVBaseViewHolder holder, ShortVideo3Bean newsBean) {
        SubscribeBean sb = newsBean.getSubscribeBean();
        if (sb != null) {
            if (Util.isEmpty(sb.getName())) {
                showSource(holder, newsBean);
            } else {
                showSubscribe(holder, sb);
            }
        } else {
            showSource(holder, newsBean);
        }
    }

    /**
     * Hides the subscription header. The source text is set even when empty, and the view is
     * hidden in that case.
     */
    private void showSource(RVBaseViewHolder holder, final ShortVideo3Bean newsBean) {
        holder.setVisibility(R.id.short_video3_harvest_layout, false);
        holder.setTextView(R.id.short_video3_source_tv, newsBean.getSource());
        if (Util.isEmpty(newsBean.getSource())) {
            holder.setVisibility(R.id.short_video3_source_tv, false);
        } else {
            holder.setVisibility(R.id.short_video3_source_tv, true);
        }
    }

    /**
     * Fills the subscription header with a 34dp avatar and the name. It also sets both of its
     * click handlers, which is why the payload bind path can refresh subscription state alone.
     */
    private void showSubscribe(RVBaseViewHolder holder, final SubscribeBean sb) {
        holder.setVisibility(R.id.short_video3_harvest_layout, true);
        holder.setVisibility(R.id.short_video3_source_tv, false);
        holder.setImageView(R.id.short_video3_harvest_avatar_civ, sb.getIndexpic(), SizeUtils.dp2px(34), SizeUtils.dp2px(34), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.short_video3_harvest_name_tv, sb.getName());

        // A value of "0" or empty counts as not subscribed and is drawn in the main color; any
        // other value is drawn in grey #999999.
        if ("0".equals(sb.getIs_subscribe()) || Util.isEmpty(sb.getIs_subscribe())) {
            holder.setTextView(R.id.short_video3_harvest_subscribe_tv, ResourceUtils.getString(R.string.short_video_unsubscribe));
            holder.setTexColor(R.id.short_video3_harvest_subscribe_tv, Variable.MAIN_COLOR);
            // Pill background: 11.5dp corner radius (23 / 2f), white fill, 1dp stroke in the same
            // color as the text.
            holder.retrieveView(R.id.short_video3_harvest_subscribe_tv).setBackground(
                    ShapeUtil.getDrawable(
                            SizeUtils.dp2px(23 / 2f),
                            Color.WHITE,
                            SizeUtils.dp2px(1),
                            Variable.MAIN_COLOR
                    )
            );
        } else {
            holder.setTextView(R.id.short_video3_harvest_subscribe_tv, ResourceUtils.getString(R.string.short_video_subscribe));
            holder.setTexColor(R.id.short_video3_harvest_subscribe_tv, ColorUtil.getColor("#999999"));
            holder.retrieveView(R.id.short_video3_harvest_subscribe_tv).setBackground(
                    ShapeUtil.getDrawable(
                            SizeUtils.dp2px(23 / 2f),
                            Color.WHITE,
                            SizeUtils.dp2px(1),
                            ColorUtil.getColor("#999999")
                    )
            );
        }

        // Tapping anywhere in the header opens the "harvest" page for the site.
        holder.retrieveView(R.id.short_video3_harvest_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goSubscribe(sb);
            }
        });

        // Subscribe toggle. The current state goes in as "isSubsbried" so the action knows which
        // way to switch. On success the new "1" or "0" is written back into the shared bean and an
        // event is broadcast. The row is not redrawn here, so it updates only when it is rebound.
        holder.retrieveView(R.id.short_video3_harvest_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                final SubscribeBean subscribeBean = sb;
                if (subscribeBean == null) return;
                Bundle b = new Bundle();
                b.putString("sign", sign);
                b.putString("className", mContext.getClass().getName());
                b.putString("id", subscribeBean.getSite_id());
                b.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, b, new ISubscribeCallback() {

                    @Override
                    public void subscribeError(boolean isSubscribe, String dataId) {

                    }

                    @Override
                    public void subscribeSuccess(boolean isSubscribe, String dataId) {
                        if (isSubscribe) {
                            subscribeBean.setIs_subscribe("1");
                        } else {
                            subscribeBean.setIs_subscribe("0");
                        }

                        SubscribeActionUtil.setSubscribeEvent(null, false,
                                ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()),
                                subscribeBean.getSite_id());
                    }

                    @Override
                    public void startSubscribe(boolean isSubscribe) {

                    }

                });
            }
        });
    }

    /**
     * Opens the "harvest" route with the site id as its only parameter; a null bean is ignored.
     */
    private void goSubscribe(SubscribeBean sb) {
        if (sb == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", sb.getSite_id());
        Go2Util.goTo(
                mContext,
                Go2Util.join("harvest", "", map),
                null,
                null,
                null
        );
    }

    /**
     * Builds the statistics bean used by share and praise. Empty fields become "" and the content
     * type is fixed to CloudContentType.content. If any getter throws, the exception is logged and
     * the partly filled bean is still returned.
     */
    private CloudStatisticsShareBean getCloudStatisticsShareBean(ShortVideo3Bean itemBean) {
        CloudStatisticsShareBean cloudStatisticsbean = new CloudStatisticsShareBean();
        try {
            cloudStatisticsbean.setId(Util.isEmpty(itemBean.getId()) ? "" : itemBean.getId());
            cloudStatisticsbean.setSite_id(Util.isEmpty(itemBean.getSite_id()) ? "" : itemBean.getSite_id());
            cloudStatisticsbean.setContent_id(Util.isEmpty(itemBean.getContent_id()) ? "" : itemBean.getContent_id());
            cloudStatisticsbean.setContent_fromid(Util.isEmpty(itemBean.getContent_fromid()) ? "" : itemBean.getContent_fromid());
            cloudStatisticsbean.setTitle(Util.isEmpty(itemBean.getTitle()) ? "" : itemBean.getTitle());
            cloudStatisticsbean.setColumn_id(Util.isEmpty(itemBean.getColumn_id()) ? "" : itemBean.getColumn_id());
            cloudStatisticsbean.setColumn_name(Util.isEmpty(itemBean.getColumn_name()) ? "" : itemBean.getColumn_name());
            cloudStatisticsbean.setBundle_id(Util.isEmpty(itemBean.getBundle_id()) ? "" : itemBean.getBundle_id());
            cloudStatisticsbean.setContent_type(String.valueOf(CloudContentType.content));
            cloudStatisticsbean.setModule_id(Util.isEmpty(itemBean.getModule_id()) ? "" : itemBean.getModule_id());
            cloudStatisticsbean.setPraise_num(!Util.isEmpty(itemBean.getPraise_num()) ? itemBean.getPraise_num() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloudStatisticsbean;
    }

    /**
     * 500ms fade-in. The view is made visible first so the fade can be seen.
     */
    public void showShapeViewAnim(View view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation disappearAnim = new AlphaAnimation(0.0f, 1.0f);
        disappearAnim.setDuration(500);
        disappearAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(disappearAnim);
        disappearAnim.start();
    }

    /**
     * 500ms fade-out. GONE is set only when the animation ends, so the view stays on screen while
     * it fades; until then its visibility is still VISIBLE, which the bind-time checks read.
     */
    public void hideShapeViewAnim(final View view) {
        AlphaAnimation disappearAnim = new AlphaAnimation(1.0f, 0.0f);
        disappearAnim.setDuration(500);
        disappearAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(disappearAnim);
        disappearAnim.start();
    }
}
