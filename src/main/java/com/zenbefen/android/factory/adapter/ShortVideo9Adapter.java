/*
 * Shows a list of short videos, one row per ShortVideo9Bean, with author, title, like count,
 * comment count and buttons for play, comment, share, like and the ranking page. Play and comment
 * taps are passed to listeners that the host sets before binding. Share and ranking taps open
 * pages with Go2Util. A like tap posts to the "video_support" endpoint through praiseAction. When
 * the reply arrives, the count is written back into the bean and, if the row still shows that
 * bean, into the row.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.ShortVideo9Bean;
import com.zenbefen.android.factory.constant.ShortVideoConstant;
import com.zenbefen.android.factory.listener.ShortVideo9ActionListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modshortvideo9.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.shortvideo.OnLikeListener;
import com.zenbefen.android.factory.view.shortvideo.ShortVideoLikeButton;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

import org.json.JSONArray;

public class ShortVideo9Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * Holds the like button of the row most recently bound or tapped; praiseAction gets the button
     * as a parameter instead of reading this field later.
     */
    private ShortVideoLikeButton mShortVideo9LikeButton;
    private ShortVideo9ActionListener listener;
    private OnClickEffectiveListener imgListener;
    private String className;
    private String sign;
    /**
     * Endpoint map handed to ConfigureUtils.getUrl; praiseAction reads the "video_support" entry
     * from it.
     */
    private Map<String, String> api_data;
    private boolean fromRank = false;
    private static final String RANKING_PAGE_NAME = "ModShortVideoStyle9Ranking";

    /**
     * sign and className go to the login flow and the share, ranking and detail page launches, so
     * every page opened from a row uses the same module identity.
     */
    public ShortVideo9Adapter(Map<String, String> api_data, Context mContext, String sign, String className) {
        super(mContext);
        this.api_data = api_data;
        this.sign = sign;
        this.className = className;
    }

    public void setShortVideoActionListener(ShortVideo9ActionListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayListener(OnClickEffectiveListener imgListener) {
        this.imgListener = imgListener;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.short_video9_list_item_layout, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        // Items are cast to ShortVideo9Bean, so every element the base adapter holds must be of
        // that type.
        final ShortVideo9Bean shortVideo9Bean = (ShortVideo9Bean) items.get(position);
        holder.setTextView(R.id.short_video9_praise_num_tv, shortVideo9Bean.getPraiseNum());
        // The bean is tagged on the count view so praiseAction can later check whether this
        // recycled row still shows the same item.
        holder.retrieveView(R.id.short_video9_praise_num_tv).setTag(shortVideo9Bean);
        holder.setTextView(R.id.short_video9_comment_num_tv, shortVideo9Bean.getCommentNum());
        //设置用户名
        holder.setTextView(R.id.txt_user_name, shortVideo9Bean.getNickName());
        //设置标题
        holder.setTextView(R.id.txt_user_title, shortVideo9Bean.getTitle());
        //加载用户头像
        ImageLoaderUtil.loadingImg(mContext, shortVideo9Bean.getAvatar(), (CircleImageView) holder.retrieveView(R.id.img_user_icon), R.drawable.short_video9_user_default_icon);
        //点赞
        mShortVideo9LikeButton = (ShortVideoLikeButton) holder.retrieveView(R.id.short_video9_like_btn);
        // Both branches are needed because a recycled button keeps the liked state of whatever row
        // it showed before.
        if (ConvertUtils.toBoolean(shortVideo9Bean.getIsPraise())) {
            mShortVideo9LikeButton.setLiked(true);
        } else {
            mShortVideo9LikeButton.setLiked(false);
        }
        //播放
        ListVideoBean listVideoBean = new ListVideoBean();
        listVideoBean.setUrl(shortVideo9Bean.getVideoUrl());
        listVideoBean.setPosition(position);
        holder.retrieveView(R.id.short_video9_index_pic_iv).setTag(listVideoBean);
        holder.retrieveView(R.id.short_video9_index_pic_iv).setOnClickListener(imgListener);
        //点赞
        Util.setVisibility(holder.retrieveView(R.id.short_video9_praise_layout), ShortVideoConstant.isHiddenCollection ? View.INVISIBLE : View.VISIBLE);
        //评论
        holder.retrieveView(R.id.short_video9_comment_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The comment tap does nothing until setShortVideoActionListener has been called.
                if (listener != null) {
                    listener.onComment(shortVideo9Bean);
                }
            }
        });
        //分享
        holder.retrieveView(R.id.short_video9_share_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (listener != null) {
                    listener.onShare();
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", shortVideo9Bean.getTitle());
                bundle.putString("content", shortVideo9Bean.getBrief());
                String contentUrl = shortVideo9Bean.getContentUrl();

                bundle.putString("pic_url", shortVideo9Bean.getIndexPic());
                // With no SHARE_Default_Link, the detail route is appended to the item URL. A URL
                // with no "?" gets "?", for example "a.html" and id 5 give
                // "a.html?_hgOutLink=contribute/contributeDetail&id=5", while "a.html?x=1" gets
                // "&". An empty content URL falls back to SHARE_URL_DEFAULT. With a default link
                // set, the result is that link plus "pages/contribute/index.html?id=5".
                bundle.putString("content_url", TextUtils.isEmpty(Variable.SHARE_Default_Link)
                        ? (TextUtils.isEmpty(contentUrl)
                        ? Variable.SHARE_URL_DEFAULT
                        : (contentUrl.contains("?")
                        ? (contentUrl + "&" + "_hgOutLink=contribute/contributeDetail&id=" + shortVideo9Bean.getId())
                        : (contentUrl + "?" + "_hgOutLink=contribute/contributeDetail&id=" + shortVideo9Bean.getId())))
                        : Variable.SHARE_Default_Link + "pages/contribute/index.html?id=" + shortVideo9Bean.getId());
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        });
        //点赞
        mShortVideo9LikeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(ShortVideoLikeButton shortVideoLikeButton) {
                // With no user token, a like opens login and stops here, so no request is sent and
                // the login callback does nothing.
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, className, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context cxt) {
                        }
                    });
                    return;
                } else {
                    mShortVideo9LikeButton = shortVideoLikeButton;
                    praiseAction(holder, shortVideo9Bean, mShortVideo9LikeButton);
                }
            }

            @Override
            public void unLiked(ShortVideoLikeButton shortVideoLikeButton) {
                mShortVideo9LikeButton = shortVideoLikeButton;
                praiseAction(holder, shortVideo9Bean, mShortVideo9LikeButton);

            }
        });
        //排行榜页面
        holder.retrieveView(R.id.short_video9_rank_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The ranking page is opened by its fixed page name and carries no data from this
                // row.
                Go2Util.startDetailActivity(mContext, sign, RANKING_PAGE_NAME, null, null);
            }
        });
    }

    /**
     * Posts a like toggle for one item. The reply is a JSON array whose first element is "liked"
     * or "canceled". The count is moved by exactly one, written to the bean so a later rebind shows
     * the same number, and, while the row still shows this item, to the row text and button state. Any other status
     * changes nothing.
     */
    private void praiseAction(final RVBaseViewHolder holder, final ShortVideo9Bean shortVideo9Bean, final ShortVideoLikeButton shortVideoLikeButton) {
        // content_id is joined with "&", which relies on the configured "video_support" URL
        // already having a query string.
        String url = ConfigureUtils.getUrl(api_data, "video_support") + "&content_id=" + shortVideo9Bean.getId();
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (ValidateHelper.isHogeValidData(mContext, json)) {
                    try {
                        // The count is read from the bean before the reply is parsed, so the plus
                        // or minus one is applied to the bean's current value.
                        int praiseNum = ConvertUtils.toInt(shortVideo9Bean.getPraiseNum());
                        JSONArray jsonArray = new JSONArray(json);
                        // optString returns an empty string when the array has no first element,
                        // so neither branch runs and nothing changes.
                        String status = jsonArray.optString(0);
                        if (!TextUtils.isEmpty(status) && TextUtils.equals(status, "liked")) {
                            praiseNum++;
                            shortVideo9Bean.setPraiseNum(praiseNum + "");
                            // The identity check skips updating the row if it has been rebound to
                            // another bean while the request was pending. The bean itself is still
                            // updated, so the next bind shows the new count.
                            if (holder.retrieveView(R.id.short_video9_praise_num_tv).getTag() == shortVideo9Bean) {
                                holder.setTextView(R.id.short_video9_praise_num_tv, praiseNum + "");
                                shortVideoLikeButton.updateState(true);
                            }
                        } else if (!TextUtils.isEmpty(status) && TextUtils.equals(status, "canceled")) {
                            praiseNum--;
                            shortVideo9Bean.setPraiseNum(praiseNum + "");
                            if (holder.retrieveView(R.id.short_video9_praise_num_tv).getTag() == shortVideo9Bean) {
                                holder.setTextView(R.id.short_video9_praise_num_tv, praiseNum + "");
                                shortVideoLikeButton.updateState(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network failures only show the connection error toast; the bean, count and
                // button stay as they were before the tap.
                CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.error_connection), 101);
            }
        }, null);
    }

    public void setFromRank(boolean fromRank) {
        this.fromRank = fromRank;
    }
}
