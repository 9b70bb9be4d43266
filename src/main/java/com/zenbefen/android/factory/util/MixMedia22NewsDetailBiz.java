/*
 * Fetches news, video and comment data for a detail screen through the injected DataRequestUtil
 * and reports the results to listener callbacks. The detail and video methods first hand any copy
 * cached in FinalDb to the listener with the flag false. They then request the url and, when the
 * response passes ValidateHelper, save it under that url and deliver it again, usually with the
 * flag true. The list and comment methods skip the cache and map every outcome to loadSuccess or
 * loadFailure. Network errors on detail requests show a toast chosen by connectivity, unless the
 * activity is finishing.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.listener.MixMedia22ICommonRequestListenter;
import com.zenbefen.android.factory.listener.MixMedia22IDataRequestListener;
import com.zenbefen.android.factory.listener.MixMedia22INewsDetailBiz;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

public class MixMedia22NewsDetailBiz implements MixMedia22INewsDetailBiz {
    /**
     * Local store that the detail methods read cached responses from and write fresh ones to,
     * looked up by request url.
     */
    private FinalDb fdb;
    /**
     * Activity used for validation and toasts, and finished when detail data is invalid; its
     * isFinishing state decides whether error handlers still touch the UI.
     */
    private Activity mContext;
    private DataRequestUtil mDataRequestUtil;

    public MixMedia22NewsDetailBiz(Activity mContext, FinalDb fdb, DataRequestUtil mDataRequestUtil) {
        this.fdb = fdb;
        this.mDataRequestUtil = mDataRequestUtil;
        this.mContext = mContext;
    }

    @Override
    public void getDetailDataOutDB(String url, final MixMedia22IDataRequestListener listener) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response)) {
                    mContext.finish();
                    return;
                }
                if (listener != null) {
                    listener.loadSuccess(response, true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Skips both the toast and the failure callback once the screen is closing, so a
                // finishing activity gets no late UI work.
                if (mContext.isFinishing())
                    return;
                // Picks the message by connectivity: when offline it shows no_connection,
                // otherwise error_connection.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    @Override
    public void getDetailData(final String url, final MixMedia22IDataRequestListener listener) {
        // A cached copy, when present, is delivered at once with the flag false so the screen can
        // render before the network answers. The listener may therefore receive loadSuccess twice,
        // first cached and then fresh.
        DBDetailBean bean = Util.find(fdb, DBDetailBean.class, url);
        if (bean != null && listener != null) {
            listener.loadSuccess(bean.getData(), false);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Unlike the other detail methods, an invalid response here reports loadFailure
                // and leaves the screen open. The cached copy is not overwritten in that case.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    if (listener != null) {
                        listener.loadFailure();
                    }
                    return;
                }
                // Saving before notifying means the next call for the same url finds this response
                // in the cache.
                Util.save(fdb, DBDetailBean.class, response, url);
                if (listener != null) {
                    listener.loadSuccess(response, true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mContext.isFinishing())
                    return;
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    @Override
    public void getVideoDetailData(final String url, final MixMedia22IDataRequestListener listener) {
        final DBDetailBean bean = Util.find(fdb, DBDetailBean.class, url);
        if (bean != null && listener != null) {
            listener.loadSuccess(bean.getData(), false);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response closes the screen, even when a cached copy was already
                // shown.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    mContext.finish();
                    return;
                }
                Util.save(fdb, DBDetailBean.class, response, url);
                if (listener != null) {
                    // The flag is true only if a cached copy was delivered earlier. With no cache
                    // the single delivery is loadSuccess(response, false); with a cache the
                    // listener sees false and then true.
                    listener.loadSuccess(response, bean != null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mContext.isFinishing())
                    return;
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    @Override
    public void getHotCommentList(final String id, String url, final String sign, final MixMedia22ICommonRequestListenter callback) {
        // Goes through DataRequestUtil.getInstance(mContext) rather than the injected field. Every
        // outcome arrives through next, with null standing for both an invalid response and a
        // network error.
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response)) {
                    if (callback != null) {//成功
                        callback.next(response);
                    }
                } else {//失败
                    if (callback != null) {
                        callback.next(null);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (callback != null) {
                    callback.next(null);
                }
            }
        });
    }

    @Override
    public void getContentList(String url, final MixMedia22IDataRequestListener listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // Uses the three-argument validation with false, unlike the other methods here.
                // The error path only reports loadFailure, with no toast or connectivity check.
                if (ValidateHelper.isValidData(mContext, response,false)) {
                    if (listenter != null) {
                        listenter.loadSuccess(response, true);
                    }
                } else {
                    if (listenter != null) {
                        listenter.loadFailure();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listenter != null) {
                    listenter.loadFailure();
                }

            }
        });
    }

    @Override
    public void getRelateList(String url, final MixMedia22IDataRequestListener listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // No cache and no toast: a valid response goes through with the flag true, and
                // anything else ends in loadFailure.
                if (ValidateHelper.isValidData(mContext, response)) {
                    if (listenter != null) {
                        listenter.loadSuccess(response, true);
                    }
                }else {
                    if (listenter != null) {
                        listenter.loadFailure();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listenter != null){
                    listenter.loadFailure();
                }
            }
        });
    }

    @Override
    public void getHotCommentList(String url, final MixMedia22IDataRequestListener listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response)) {
                    if (listenter != null) {
                        listenter.loadSuccess(response, true);
                    }
                } else {
                    if (listenter != null) {
                        listenter.loadFailure();
                    }
                }            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listenter != null) {
                    listenter.loadFailure();
                }
            }
        });

    }

}
