package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * Loads a special for ISpecialView from the module's APIs: "special_detail" (the special, cached
 * in fdb and shown from the cache when the server fails), "special_content" (old API: rows of all
 * columns from offset on, at most limitColumnNum rows a column when it is above 0) and
 * "special_info" (new API: columns with their rows by page number). No count is sent: the detail
 * page turns load-more off, so the first answer carries the whole special. flag 1 asks for the
 * first page, 2 for the next one.
 */
public class SpecialPresenter {
    private ISpecialView view;
    private FinalDb fdb;
    private DataRequestUtil mDataRequestUtil;
    private Map<String, String> api_data;
    /** The last page of the new API that was answered. */
    private int page = 1;

    public SpecialPresenter(ISpecialView view, FinalDb fdb, DataRequestUtil mDataRequestUtil, Context mContext, Map<String, String> api_data) {
        this.view = view;
        this.fdb = fdb;
        this.mDataRequestUtil = mDataRequestUtil;
        this.api_data = api_data;
    }

    public void getSpecialDetail(String id) {
        final String url = ConfigureUtils.getUrl(api_data, "special_detail") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Util.save(fdb, DBListBean.class, response, url);
                view.specialDetailSuccess(SpecialListJsonUtil.getSpecialSlideBean(response));
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                DBListBean cached = Util.find(fdb, DBListBean.class, url);
                if (cached != null) {
                    view.specialDetailSuccess(SpecialListJsonUtil.getSpecialSlideBean(cached.getData()));
                } else {
                    view.specialDetailError();
                }
            }
        });
    }

    public void getSpecialContent(String id, int offset, final int flag, int limitColumnNum) {
        String url = ConfigureUtils.getUrl(api_data, "special_content") + "&id=" + id + "&offset=" + offset;
        if (limitColumnNum > 0) {
            url += "&column_num=" + limitColumnNum;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (flag == 1) {
                    view.specialContentSuccess(SpecialListJsonUtil.getSpecialContentList(response));
                } else {
                    view.specialMoreContentSuceess(SpecialListJsonUtil.getSpecialContentList(response));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                view.specialContentError();
            }
        });
    }

    public void getSpecialInfo(String id, final int flag) {
        final int next = flag == 1 ? 1 : page + 1;
        String url = ConfigureUtils.getUrl(api_data, "special_info") + "&id=" + id + "&page=" + next;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                page = next;
                if (flag == 1) {
                    view.specialNewContentSuccess(SpecialListJsonUtil.getSpecialNewColumnList(response));
                } else {
                    view.specialNewMoreContentSuceess(SpecialListJsonUtil.getSpecialNewColumnList(response));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                view.specialContentError();
            }
        });
    }
}
