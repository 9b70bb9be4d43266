/*
 * Base of a comment row laid out vertically: a subclass builds the layout, calls initView and
 * binds a comment in setData. setParams supplies the sign and FinalDb that setSupportAction needs
 * to record a like. setSupportAction wires the like button to a request; on a valid answer it
 * records the like, raises the comment's count and swaps the icon. It relies on the subclass
 * having assigned commentZanLl (and commentZanImg) first, and on setParams having run before a
 * like succeeds.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

/**
 * A comment row. A subclass adds its layout, finds its views in initView (after this class has
 * found the shared ones) and binds a comment in setData; setSupportAction makes its like button
 * like the comment once (remembered through SupportUtil).
 */
public abstract class CommentBaseView extends LinearLayout {
    protected Context mContext;
    /**
     * Passed with fdb to SupportUtil when a like is recorded; set by setParams.
     */
    protected String sign;
    protected FinalDb fdb;
    protected boolean isNight;
    protected TextView commentItemName;
    protected TextView commentItemContent;
    protected TextView commentItemPreName;
    protected TextView commentItemPreContent;
    protected View commentItemPreLl;
    protected View commentItemPreArrow;
    protected TextView comment_item_floor;
    protected CommentIpAddressView mIpAddress;
    protected CommentIpAddressView mOriIpView;
    protected LinearLayout commentZanLl;
    protected ImageView commentZanImg;
    protected TextView commentZanNum;
    protected int zan_common = R.drawable.contribute11_zan_common;
    /**
     * Icon applied to commentZanImg after a like succeeds; a subclass may assign a different
     * drawable.
     */
    protected int zan_pressed = R.drawable.contribute11_zan_pressed;

    public CommentBaseView(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public void setParams(String sign, FinalDb fdb) {
        this.sign = sign;
        this.fdb = fdb;
    }

    /** Finds the shared views of the row's layout (the quoted comment and the place); the others stay null. */
    public void initView() {
        commentItemPreName = findViewById(R.id.comment_item_pre_name);
        commentItemPreContent = findViewById(R.id.comment_item_pre_content);
        commentItemPreLl = findViewById(R.id.comment_item_pre_ll);
        mIpAddress = findViewById(R.id.comment_ip_address);
    }

    public abstract void setData(CommentBean bean, int hotNum, int sum, int position, boolean supportHot);

    /**
     * Colour of the like count after a successful like; subclasses can override it.
     */
    protected int getZanNumPressColor() {
        return Variable.MAIN_COLOR;
    }

    /** A tap on the like button sends the like (likeUrl with the comment's id) and marks the row liked. */
    public void setSupportAction(final CommentBean bean, final String likeUrl) {
        // A row whose subclass found no like button gets no action.
        if (commentZanLl == null) {
            return;
        }
        commentZanLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so further taps cannot send the like again while the request
                // runs; it is re-enabled only on an invalid answer or an error, so after a success
                // it stays disabled.
                commentZanLl.setEnabled(false);
                DataRequestUtil.getInstance(mContext).request(likeUrl + "&id=" + bean.getId(), new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (!ValidateHelper.isValidData(mContext, response)) {
                            commentZanLl.setEnabled(true);
                            return;
                        }
                        // A logged-in like is stored with Variable.SETTING_USER_ID; otherwise it
                        // is stored without a user.
                        if (MemberManager.isUserLogin()) {
                            SupportUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
                        } else {
                            SupportUtil.saveUnLoginSupportDate(fdb, sign, bean.getId());
                        }
                        // The count is raised locally rather than re-read from the server, e.g.
                        // "7" becomes "8".
                        bean.setUseful(String.valueOf(ConvertUtils.toInt(bean.getUseful(), 0) + 1));
                        ThemeUtil.setImageResource(mContext, commentZanImg, zan_pressed);
                        // The count view is optional; without it only the icon changes.
                        if (commentZanNum != null) {
                            commentZanNum.setTextColor(getZanNumPressColor());
                            Util.setText(commentZanNum, bean.getUseful());
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        commentZanLl.setEnabled(true);
                    }
                });
            }
        });
    }
}
