/*
 * Binds short-video comments into list rows that show avatar, name, content, time, praise count
 * and a nested list of replies. Replies are cut to the first two until the user taps the expand
 * label. The expanded flag is stored on each CommentBean, so a row that is bound again keeps its
 * state. Praise state comes from local FinalDb records keyed by sign and comment id. Tapping the
 * praise area saves a record, raises the count in memory and posts a vote request.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.ShortVideo3Util;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ModShortVideoStyle3CommentAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * sign keys the local praise records and is passed, with action, to the login and comment
     * screens.
     */
    private String sign,action;
    private FinalDb fdb;
    /**
     * When true, a user without a token must log in before a praise is recorded.
     */
    private boolean zanNeedLogin;
    private int colorScheme;
    /**
     * Number of replies shown while collapsed; it is the split point both when binding and when
     * toggling.
     */
    private int showCommentCount=2;//默认展示两条

    public ModShortVideoStyle3CommentAdapter(Context mContext, String sign, FinalDb fdb, String action) {
        super(mContext);
        this.sign = sign;
        this.action = action;
        this.fdb = fdb;
        // Both config values are read once, at construction; the defaults are "1" (login required)
        // and a red theme color.
        zanNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/zanNeedLogin", "1"));
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType is ignored, so every row uses the same comment layout.
        View view = inflater.inflate(R.layout.short_video3_comment_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        // Every entry in items must be a CommentBean, or this cast throws.
        final CommentBean commentBean= (CommentBean) items.get(position);
        ImageLoaderUtil.loadingImg(mContext, commentBean.getAvatar(), (ImageView) holder.retrieveView(R.id.short_video3_comment_avatar_civ),
                ImageLoaderUtil.default_avatar, SizeUtils.dp2px(25f), SizeUtils.dp2px(25f));
        holder.setTextView(R.id.short_video3_comment_name_tv, commentBean.getNickName());
        holder.setTextView(R.id.short_video3_comment_content_tv, commentBean.getContent());

        // A fresh reply adapter is made on each bind, so the reply list always starts empty and is
        // rebuilt from the bean's replies and expanded flag.
        final ModShortVideoStyle3CommentReplyAdapter commentReplyAdapter = new ModShortVideoStyle3CommentReplyAdapter(mContext);
        RecyclerView view = (RecyclerView) holder.retrieveView(R.id.recycler_view_layout);
        view.setLayoutManager(new LinearLayoutManager(mContext));
        view.setAdapter(commentReplyAdapter);
        final List<CommentBean> replies = commentBean.getReplies();
        if (replies != null) {
            //有回复
            if (replies.size() > showCommentCount) {
                holder.setVisibility(R.id.short_video3_comment_open_all_comment_tv, true);
                if (commentBean.isExpendComment()) {
                    commentReplyAdapter.appendData(ShortVideo3Util.sublist(replies, 0, replies.size()));
                    holder.setTextView(R.id.short_video3_comment_open_all_comment_tv, ResourceUtils.getString(R.string.short_video_close_reply));
                } else {
                    commentReplyAdapter.appendData(ShortVideo3Util.sublist(replies, 0, showCommentCount));
                    holder.setTextView(R.id.short_video3_comment_open_all_comment_tv, mContext.getResources().getString(R.string.short_video_all_reply, replies.size() + ""));
                }
            } else {
                // One or two replies are all shown with no toggle label; an empty list shows
                // nothing.
                if (replies.size() > 0&&replies.size()<=showCommentCount) {
                    commentReplyAdapter.appendData(ShortVideo3Util.sublist(replies,0,replies.size()));
                    holder.setVisibility(R.id.short_video3_comment_open_all_comment_tv, false);
                } else {
                    holder.setVisibility(R.id.short_video3_comment_open_all_comment_tv, false);
                }
            }
            // The divider under the comment appears only when there is at least one reply.
            if(replies.size()>0){
                holder.setVisibility(R.id.short_video3_comment_line_view, true);
            }else{
                holder.setVisibility(R.id.short_video3_comment_line_view, false);
            }
        } else {
            holder.setVisibility(R.id.short_video3_comment_open_all_comment_tv, false);
            holder.setVisibility(R.id.short_video3_comment_line_view, false);
        }
        //时间
        holder.setTextView(R.id.short_video3_comment_time_tv, MXUTimeFormatUtil.getChangeChengTime(commentBean.getPubTime()));

        //点赞
        final ImageView zanIv = (ImageView) holder.retrieveView(R.id.short_video3_comment_praise_num_iv);
        final TextView zanTv = (TextView) holder.retrieveView(R.id.short_video3_comment_praise_num_tv);
        ArrayList<SupportBean> supports;
        // An empty token means no logged-in user, so the anonymous records are searched instead of
        // the user's own.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            supports = SupportUtil.getUnLoginSupportDate(fdb, sign, commentBean.getId(), Variable.ANONYMITY_SETTING_USER_ID);
        } else {
            supports = SupportUtil.getSupportDate(fdb, sign, commentBean.getId(), Variable.SETTING_USER_ID);
        }
        // Captured at bind time; the click handler below reads this snapshot, not the database.
        final boolean savedPraise = supports != null && supports.size() > 0;
        // Icon, color and count are set only when the layout holds the count TextView.
        if (zanTv != null) {
            if (supports != null && supports.size() > 0) {
                ThemeUtil.setImageResource(mContext, zanIv, R.drawable.short_video_praised_icon);
                holder.setTexColor(R.id.short_video3_comment_praise_num_tv, colorScheme);
            } else {
                ThemeUtil.setImageResource(mContext, zanIv, R.drawable.short_video_praise_icon);
                holder.setTexColor(R.id.short_video3_comment_praise_num_tv, ColorUtil.getColor("#9a9a9a"));
            }
            Util.setTextView(zanTv, ShortVideo3Util.getText(commentBean.getUseful()));
        }


        // Collapsing clears the reply adapter and re-adds the first two. Expanding appends only
        // the tail, because the adapter already holds the first two. With 5 replies, expanding
        // appends indices 2 to 4 after 0 to 1.
        holder.retrieveView(R.id.short_video3_comment_open_all_comment_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //展开和收起所有评论
                try {
                    if (commentBean.isExpendComment()) {//收起评论
                        commentBean.setExpendComment(false);
                        commentReplyAdapter.clearData();
                        commentReplyAdapter.appendData(ShortVideo3Util.sublist(replies, 0, showCommentCount));
                        holder.setTextView(R.id.short_video3_comment_open_all_comment_tv, mContext.getResources().getString(R.string.short_video_all_reply, replies.size() + ""));
                    } else {
                        commentBean.setExpendComment(true);//展开所有评论
                        commentReplyAdapter.appendData(ShortVideo3Util.sublist(replies, showCommentCount, replies.size()));
                        holder.setTextView(R.id.short_video3_comment_open_all_comment_tv, ResourceUtils.getString(R.string.short_video_close_reply));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the reply icon opens the comment screen set up as a reply to this comment.
        holder.retrieveView(R.id.short_video3_comment_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //回复
                createComment(commentBean);
            }
        });
        //点赞
        holder.retrieveView(R.id.short_video3_comment_praise_layout).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Once this comment has been praised, in memory or in the saved records, later
                // taps do nothing, so the count goes up at most once.
                if (commentBean.isPraise() || savedPraise) {
                    return;
                }
                // Login is asked for only when there is no token and the config requires it; after
                // a successful login the praise goes ahead.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && zanNeedLogin) {
                    LoginUtil.getInstance(mContext).goLogin(sign, action, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            goZanAction(zanIv, zanTv, commentBean);
                        }
                    });
                } else {
                    goZanAction(zanIv, zanTv, commentBean);
                }
            }
        });
    }

    /**
     * is_reply set to 1 and fid set to this comment's id mark the new comment as a reply to it.
     * The other keys carry the content and module context the comment screen needs.
     */
    public void createComment(CommentBean bean) {
        Bundle bundle = new Bundle();
        bundle.putInt("is_reply", 1);
        bundle.putString("uid_reply", bean.getMemberId());
        bundle.putString("fid", bean.getId());
        bundle.putString("content_title", bean.getTitle());
        bundle.putString("content_id", bean.getContentID());
        bundle.putString("app_uniqueid", bean.getApp_uniqueid());
        bundle.putString("mod_uniqueid", bean.getMod_uniqueid());
        bundle.putString("client_url", bean.getClient_url());
        Go2Util.goToComment(mContext, sign, true, bundle);
    }

    /**
     * The UI and local state change before the network call: icon and animation, then the saved
     * record, the count, the praised flag and the text. The server reply is not used.
     */
    private void goZanAction(final ImageView zanIv, final TextView zanTv, final CommentBean bean) {
        if (bean == null) {
            return;
        }
        // The listener's callbacks are empty, so the scale animation is purely visual.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_click_scale);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        ThemeUtil.setImageResource(mContext, zanIv, R.drawable.short_video_praised_icon);
        zanIv.startAnimation(animation);

        //存点赞信息
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            SupportUtil.saveUnLoginSupportDate(fdb, sign, bean.getId());
        } else {
            SupportUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        }
        // useful is held as a string; for example "7" becomes 8 and is stored as "8".
        bean.setUseful(ConvertUtils.toInt(bean.getUseful()) + 1 + "");
        // Setting the flag makes the click guard ignore later taps on this bean.
        bean.setPraise(true);
        // Shows "0" if the stored count is empty.
        zanTv.setText(Util.isEmpty(bean.getUseful()) ? "0" : bean.getUseful());
        zanTv.setTextColor(colorScheme);
        // Only the comment id is sent; the vote URL comes from the API config.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", bean.getId());
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String str) {

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String voliError) {

            }
        }, map);
    }
}
