/*
 * Presenter for the video detail screen that forwards each request to MixMedia22NewsDetailBiz and
 * converts the String payload with MixMedia22DetailJsonUtil. Each request passes its own anonymous
 * listener, and results go straight to the view. On failure, the detail request shows the failure
 * page, while the two list requests pass a null list with isNet set to true.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;

import com.zenbefen.android.factory.bean.MixMedia22NewsDetailBean;
import com.zenbefen.android.factory.listener.MixMedia22IDataRequestListener;
import com.zenbefen.android.factory.listener.MixMedia22INewsDetailBiz;
import com.zenbefen.android.factory.listener.MixMedia22IVideoDetailPresenter;
import com.zenbefen.android.factory.listener.MixMedia22IVideoDetailView;

import java.util.ArrayList;

public class MixMedia22VideoDetailPresenter implements MixMedia22IVideoDetailPresenter {
    private MixMedia22IVideoDetailView mVideoDetailView;
    private MixMedia22INewsDetailBiz mNewsDetailBiz;

    /**
     * The business object is built here from the activity, the shared database and the
     * DataRequestUtil for that context; the view reference is kept for callbacks.
     */
    public MixMedia22VideoDetailPresenter(Activity mContext, MixMedia22IVideoDetailView mVideoDetailView) {
        this.mVideoDetailView = mVideoDetailView;
        mNewsDetailBiz = new MixMedia22NewsDetailBiz(mContext, Util.getFinalDb(), DataRequestUtil.getInstance(mContext));
    }

    @Override
    public void getDetailData(String url) {
        // Parsing a success response into a detail bean can fail, so this is the only request
        // whose success path can also end in the failure page.
        mNewsDetailBiz.getDetailData(url, new MixMedia22IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                // The payload must be a String. Parse errors are logged, and the view is then
                // shown the failure page.
                String response = (String) object;
                try {
                    MixMedia22NewsDetailBean bean = MixMedia22DetailJsonUtil.getNewsDetailContent(response);
                    mVideoDetailView.showSuccessPage(bean, isNet);
                } catch (Exception e) {
                    e.printStackTrace();
                    mVideoDetailView.showFailurePage();
                }
            }

            @Override
            public void loadFailure() {
                mVideoDetailView.showFailurePage();
            }
        });
    }

    /**
     * dataId is passed to getMediaList along with the response. The parse has no local catch, so
     * an exception there propagates out of the callback.
     */
    public void getContentList(final String dataId, String url, final boolean isRefresh) {
        mNewsDetailBiz.getContentList(url, new MixMedia22IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                String response = (String) object;
                ArrayList<MixMedia22NewsDetailBean> beans = MixMedia22DetailJsonUtil.getMediaList(dataId, response);
                mVideoDetailView.showContent(beans, isRefresh, isNet);
            }

            @Override
            public void loadFailure() {
                // The view must accept a null list here; isNet is always true on this failure
                // path.
                mVideoDetailView.showContent(null, isRefresh, true);
            }
        });

    }

    @Override
    public void getRelateList(String url, final boolean isRefresh) {
        // Same pattern as getContentList, but it parses with getAboutBeanList and reports through
        // showRelateVideo, passing a null list with isNet true on failure.
        mNewsDetailBiz.getRelateList(url, new MixMedia22IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isNet) {
                String response = (String) object;
                ArrayList<MixMedia22NewsDetailBean> beans = MixMedia22DetailJsonUtil.getAboutBeanList(response);
                mVideoDetailView.showRelateVideo(beans, isRefresh, isNet);
            }

            @Override
            public void loadFailure() {
                mVideoDetailView.showRelateVideo(null, isRefresh, true);
            }
        });
    }
}
