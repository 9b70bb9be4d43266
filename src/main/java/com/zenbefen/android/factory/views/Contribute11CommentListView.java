/*
 * Binds one comment record to a list-row view. It fills the inherited name, address,
 * quoted-comment and floor views, then this view's own avatar, nickname, like state, content,
 * time, nested replies and report link. initView must run before setData, because setData writes
 * to the views it looks up. Like state comes from stored support records for the logged-in or
 * anonymous user. Those records choose between the base class's zan_pressed and zan_common images
 * and the two color fields. Each setData call builds a new reply adapter and a new report click
 * listener for the bean it receives.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.XMSubCommentListAdapter;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.IpAddressBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.ExpandedRecyclerView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class Contribute11CommentListView extends CommentBaseView {
    private CircleImageView ivAvatar;
    private TextView tvNickName;
    private TextView tvCommentContent;
    private TextView tvPublishTime;
    private TextView tvReplyComment;
    private TextView tvReportComment;
    private ExpandedRecyclerView rvSubComment;
    private TextView comment_new_title3;
    /**
     * Rebuilt by setData for each bean that has replies.
     */
    private XMSubCommentListAdapter subCommentAdapter;
    /**
     * ARGB text colors for the like count: zanNumColor when the current user has no support record
     * for the comment, zanNumPressColor when one exists.
     */
    protected int zanNumColor = 0xFF333333;
    protected int zanNumPressColor = 0xFFFF7E0E;

    public Contribute11CommentListView(Context context) {
        super(context);
        // The layout is inflated with no parent and then added as this view's child, so the
        // inflater does not apply the root's XML layout parameters.
        addView(LayoutInflater.from(context).inflate(R.layout.contribute11_comment_list_view, null));
    }

    @Override
    public void initView() {
        super.initView();
        comment_new_title3 = (TextView) findViewById(R.id.comment_new_title3);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvNickName = (TextView) findViewById(R.id.tv_nickname);
        // The like views are stored in inherited fields, so setData and the base class work on the
        // same instances.
        commentZanLl = (LinearLayout)findViewById(R.id.comment_zan_ll);
        commentZanImg = (ImageView)findViewById(R.id.comment_zan_img);
        commentZanNum = (TextView)findViewById(R.id.comment_zan_num);
        tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        tvPublishTime = (TextView) findViewById(R.id.tv_publish_time);
        tvReplyComment = (TextView) findViewById(R.id.tv_reply_comment);

        tvReportComment = (TextView) findViewById(R.id.tv_report_comment);
        rvSubComment = (ExpandedRecyclerView) findViewById(R.id.rv_sub_comment);
        // Replies stack vertically, and nested scrolling is off so the reply list scrolls with the
        // outer list rather than on its own.
        LinearLayoutManager dataManager = new LinearLayoutManager(mContext);
        dataManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSubComment.setLayoutManager(dataManager);
        rvSubComment.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(final CommentBean bean, int hotNum, int sum, int position, boolean supportHot) {
        // The display name falls back to the user name when the nickname is empty.
        if (!Util.isEmpty(bean.getNickName())) {
            Util.setText(commentItemName, bean.getNickName());
        } else {
            Util.setText(commentItemName, bean.getUserName());
        }

        // The province from the comment's address record is shown only when it is non-empty; a
        // missing record leaves ip empty, which hides the address view.
        String ip = "";
        if (bean.getIpAddress()!=null){
            ip = bean.getIpAddress().getPro();
        }
        if (mIpAddress!=null){
            if (!TextUtils.isEmpty(ip)){
                mIpAddress.setIpAddress(ip);
                mIpAddress.setVisibility(View.VISIBLE);
            } else {
                mIpAddress.setVisibility(View.GONE);
            }
        }

        Util.setText(commentItemContent, Util.isEmpty(bean.getContent()) ? "" : bean.getContent());

        // The quoted original block appears only when original content exists. Its author name and
        // address are each hidden separately when absent, and its background follows the night
        // flag.
        if (!Util.isEmpty(bean.getOri_content())) {
            Util.setText(commentItemPreContent, bean.getOri_content());
            if (!TextUtils.isEmpty(bean.getOri_username())) {
                Util.setText(commentItemPreName, bean.getOri_username());
                Util.setVisibility(commentItemPreName, View.VISIBLE);
            } else {
                Util.setVisibility(commentItemPreName, View.GONE);
            }
            if (mOriIpView != null) {
                IpAddressBean oriAddressBean = bean.getOriIpAddress();
                if (oriAddressBean != null) {
                    mOriIpView.setIpAddress(oriAddressBean.getPro());
                    mOriIpView.setVisibility(View.VISIBLE);
                } else {
                    mOriIpView.setVisibility(View.GONE);
                }
            }
            Util.setVisibility(commentItemPreLl, View.VISIBLE);
            Util.setVisibility(commentItemPreArrow, View.VISIBLE);
            if (commentItemPreLl != null) {
                if (isNight) {
                    commentItemPreLl.setBackgroundResource(com.zenbefen.android.factory.compcomment.R.drawable.comment_item_bg_night);
                } else {
                    commentItemPreLl.setBackgroundResource(com.zenbefen.android.factory.compcomment.R.drawable.comment_item_bg);
                }
            }
        } else {
            Util.setVisibility(commentItemPreLl, View.GONE);
            Util.setVisibility(commentItemPreArrow, View.GONE);
        }


        if (comment_item_floor != null) {
            // The floor text is the floor value followed by a fixed suffix character.
            comment_item_floor.setText(bean.getFloor() + "楼");
        }
        // The section title appears only on the row whose position equals hotNum, and only when
        // hot comments are supported; e.g. hotNum 3 shows it on the row at position 3.
        if (position == hotNum && supportHot) {
            Util.setVisibility(comment_new_title3, View.VISIBLE);
        } else {
            Util.setVisibility(comment_new_title3, View.GONE);
        }

        ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), ivAvatar, R.drawable.user_default_icon);
        Util.setText(tvNickName, bean.getNickName());
        ArrayList<SupportBean> supportBeans;
        // Support records are looked up by sign, comment id and user id. Logged-out users are
        // looked up under the anonymous user id instead.
        if (MemberManager.isUserLogin()) {
            supportBeans = SupportUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        } else {
            supportBeans = SupportUtil.getUnLoginSupportDate(fdb, sign, bean.getId(), Variable.ANONYMITY_SETTING_USER_ID);
        }
        //点赞数
        if (commentZanNum != null) {
            // A non-empty record list marks the comment as already liked: the like row is disabled
            // and shows the pressed image and press color. Otherwise the row is enabled with the
            // normal image and color.
            if (supportBeans != null && supportBeans.size() > 0) {
                commentZanLl.setEnabled(false);
                commentZanLl.setClickable(true);
                ThemeUtil.setImageResource(mContext, commentZanImg, zan_pressed);
                commentZanNum.setTextColor(zanNumPressColor);
            } else {
                commentZanLl.setEnabled(true);
                commentZanLl.setClickable(true);
                ThemeUtil.setImageResource(mContext, commentZanImg, zan_common);
                commentZanNum.setTextColor(zanNumColor);
            }

            // likeNum is shown only when useful is null and likeNum is non-null; in every other
            // case useful is shown. Either value displays "0" when empty.
            if (bean.getUseful() == null && bean.getLikeNum() != null) {
                Util.setText(commentZanNum, Util.isEmpty(bean.getLikeNum()) ? "0" : bean.getLikeNum());
            } else {
                Util.setText(commentZanNum, Util.isEmpty(bean.getUseful()) ? "0" : bean.getUseful());
            }
        }

        Util.setText(tvCommentContent, bean.getContent());
        if (!TextUtils.isEmpty(bean.getPubTime())){
            // Appending "000" multiplies the value by 1000, e.g. "1234567890" becomes
            // 1234567890000, so pubTime is treated as seconds. A non-numeric value makes
            // Long.parseLong throw.
            String time = Util.isEmpty(bean.getPubTime()) ? "" : DataConvertUtil.getRefrshTime(Long.parseLong(bean.getPubTime() + "000"), "yyyy-MM-dd HH:mm");
            Util.setText(tvPublishTime, time);
        } else {
            Util.setText(tvPublishTime, "");
        }

        List<CommentBean> subList = bean.getReplies();
        // Each bean with replies gets a fresh adapter built from the parent id and total; with no
        // replies the list is hidden.
        if (!ListUtils.isEmpty(subList)){
            Util.setVisibility(rvSubComment, VISIBLE);
            subCommentAdapter = new XMSubCommentListAdapter(mContext, subList, bean.getId(), bean.getTotal());
            rvSubComment.setAdapter(subCommentAdapter);
        } else {
            Util.setVisibility(rvSubComment, GONE);
        }

        //举报
        tvReportComment.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The report screen receives this comment's id under "id" and is routed through
                // sign to CompReportStyle1.
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "CompReportStyle1", null), "", "", bundle);
            }
        });
    }

    /**
     * Returns the same value as the default of zanNumPressColor.
     */
    @Override
    protected int getZanNumPressColor() {
        return 0xFFFF7E0E;
    }
}
