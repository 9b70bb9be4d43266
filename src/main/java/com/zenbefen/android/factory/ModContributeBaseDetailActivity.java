/*
 * Base for contribution detail pages: a subclass sets id, mListView and mNewCommentListAdapter,
 * overrides the view hooks and calls getDataFromNet. The detail request fills detailBean and calls
 * setDataToView, and only after that does the first comment page load, through the same onLoadMore
 * the list calls for later pages. setDataToView also keeps the share statistics in step with the
 * loaded contribution, which clickOnShare then sends. The rest are helpers for the pages: a rotate
 * animation and text formats for the author.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.zenbefen.android.factory.adapter.Contribute11CommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * A contribution's detail page: loads the contribution id (module API "detail") into
 * detailBean, lets the page show it (setDataToView) and loads its comments (API "comment_list",
 * paged by offset/count) into the page's comment list mListView / mNewCommentListAdapter.
 */
public class ModContributeBaseDetailActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    /**
     * Page size of every comment request.
     */
    protected static final int COMMENT_COUNT = 10;
    protected String id;
    protected ContributeBean detailBean;
    protected RecyclerViewLayout mListView;
    protected Contribute11CommentListAdapter mNewCommentListAdapter;
    protected CloudStatisticsShareBean statisticsShareBean;
    protected SystemBarTintManager tintManager;
    /** The page's content view. */
    protected View layout_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both exist from onCreate on, so setDataToView and clickOnShare can use them.
        tintManager = new SystemBarTintManager(this);
        statisticsShareBean = new CloudStatisticsShareBean();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The first child of android.R.id.content is the inflated layout, so layout_4 is set each
        // time a page calls setContentView with a layout id.
        layout_4 = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Loads the contribution, shows it and then its comments. */
    protected void getDataFromNet() {
        String url = ConfigureUtils.getUrl(api_data, "detail") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid answer or an unparsable detail shows data_exception and leaves
                // detailBean and the comments as they were.
                ContributeBean bean = ValidateHelper.isValidData(mContext, response) ? ContributeJsonUtil.getContributeDetail(response) : null;
                if (bean == null) {
                    showToast(R.string.data_exception);
                    return;
                }
                detailBean = bean;
                setDataToView();
                // Comments load only after the detail succeeds, as a refresh from offset 0.
                onLoadMore(mListView, true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /** Shows detailBean; the share data follow it. */
    public void setDataToView() {
        statisticsShareBean.setId(detailBean.getId());
        statisticsShareBean.setContent_id(detailBean.getId());
        statisticsShareBean.setTitle(detailBean.getTitle());
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Pages without a comment adapter load no comments; both answers call mListView, so a page
        // that sets the adapter needs the list too.
        if (mNewCommentListAdapter == null) {
            return;
        }
        // Paging by the number of items held: with 20 comments shown, the next request asks
        // offset=20&count=10.
        int offset = isRefresh ? 0 : mNewCommentListAdapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "comment_list") + "&content_id=" + id
                + "&offset=" + offset + "&count=" + COMMENT_COUNT;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid answer becomes an empty list, so a refresh still clears the old
                // comments.
                ArrayList<CommentBean> comments = ValidateHelper.isValidData(mContext, response, false)
                        ? ContributeJsonUtil.getCommentList(response) : new ArrayList<CommentBean>();
                if (isRefresh) {
                    mNewCommentListAdapter.clearData();
                }
                mNewCommentListAdapter.appendData(comments);
                // The title and line follow whether any comment is held after the append.
                showCommentAndLineLayout(!mNewCommentListAdapter.isEmpty());
                mListView.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On error the list gets the same showData(false) as on success, and the comments
                // already held stay.
                mListView.showData(false);
            }
        });
    }

    /** Shows the comment count; the pages show it where they have it. */
    public void setCommentCount(String comment_count) {
    }

    /** Shows or hides the comment list's title and line. */
    public void showCommentAndLineLayout(boolean isShow) {
    }

    public void enabledActionBar(boolean enabled) {
        actionBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Opens the share page for the contribution. */
    protected void clickOnShare(String platform) {
        // Nothing happens before the detail has loaded.
        if (detailBean == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("title", detailBean.getTitle());
        extras.putString("content", detailBean.getText());
        extras.putString("content_id", detailBean.getId());
        extras.putString("platform", platform);
        // The statistics bean carries the id and title set by setDataToView.
        extras.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, extras, null);
    }

    /** Turns a view from fromDegrees to toDegrees about its centre and keeps it there. */
    protected Animation getRotateAnim(int fromDegrees, int toDegrees) {
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // Fill-after keeps the end angle once the 300 ms run ends, so 0 to 180 leaves the view
        // turned over.
        animation.setFillAfter(true);
        return animation;
    }

    /** A phone number with its middle four digits hidden (138****1234). */
    protected String getTelText(String tel) {
        // Null or shorter strings come back unchanged; "12345678901" gives "123" + "****" +
        // "8901", and longer strings keep everything from index 7.
        if (tel == null || tel.length() < 11) {
            return tel;
        }
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }

    /** The author shown for a contribution without name or phone: a user of its client. */
    protected String getNameText(String client) {
        // A null or empty client gives "网友" alone; otherwise the client goes first, so "web" gives
        // "web网友".
        return TextUtils.isEmpty(client) ? "网友" : client + "网友";
    }
}
