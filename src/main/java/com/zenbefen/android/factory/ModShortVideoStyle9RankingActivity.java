/*
 * Shows a ranked list of short videos in a pull-to-refresh RecyclerViewLayout, fetched page by
 * page from the "video_click_list" endpoint. onCreate builds the layout and adapter, registers the
 * activity as the layout's load listener, and then starts a refresh. The layout reports refresh
 * and load-more requests through onLoadMore, which hands the layout's own adapter to
 * loadDataFromServer. The network callbacks then replace or extend that adapter's items and toggle
 * whether further pages can be pulled.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.adapter.ShortVideo9RankAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ShortVideo9Bean;
import com.zenbefen.android.factory.modshortvideo9.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ShortVideo9JsonUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModShortVideoStyle9RankingActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private static final String TAG = "ModShortVideoStyle9RankingActivity";

    private RecyclerViewLayout mRecyclerViewLayout;
    private Context mContext;
    private ShortVideo9RankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.short_video9_ranking_activity);
        // Kept as a Context for the adapter, the request helper and toasts, all of which run after
        // onCreate.
        mContext = this;

        // initView must run first because the listener and the refresh both act on the layout it
        // looks up, and the listener is attached before the refresh starts.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mRecyclerViewLayout = (RecyclerViewLayout) findViewById(R.id.short_video9_ranking_rvl);
        mRecyclerViewLayout.setPullLoadEnable(true);
        mRecyclerViewLayout.setPullRefreshEnable(true);
        adapter = new ShortVideo9RankAdapter(mContext, sign);
        mRecyclerViewLayout.setAdapter(adapter);
    }

    private void initListener() {
        mRecyclerViewLayout.setListLoadCall(this);
    }

    private void initData() {
        mRecyclerViewLayout.startRefresh();
    }

    /**
     * A refresh always asks for offset 0, and a load-more asks from the current item count, so
     * with 20 rows shown the request ends in "&offset=20".
     */
    private void loadDataFromServer(final ShortVideo9RankAdapter adapter, final boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getItemCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "video_click_list") + "&offset=" + offset;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid refresh empties the list, while an invalid load-more shows "no more
                // data" and turns pull-to-load off until a later refresh that returns items.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    if (isRefresh) {
                        adapter.clearData();
                    } else {
                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        mRecyclerViewLayout.setPullLoadEnable(false);
                    }
                    LogUtil.e(TAG, "get response is invalid data");
                    mRecyclerViewLayout.showData(false);
                    return;
                }
                LogUtil.i(TAG, "request success");
                ArrayList<ShortVideo9Bean> sourceData = ShortVideo9JsonUtil.getShortVideoList(response);
                // An empty page on load-more only shows a toast and leaves pull-to-load enabled.
                if (sourceData.size() == 0) {
                    if (isRefresh) {
                        adapter.clearData();
                    } else {
                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                    }
                } else {
                    if (isRefresh) {
                        adapter.clearData();
                        // Re-enabled here because an earlier invalid load-more may have switched
                        // it off.
                        mRecyclerViewLayout.setPullLoadEnable(true);
                    }
                    adapter.appendData(sourceData);
                }
                // Every success path, including the early return for invalid data, ends with
                // showData(false).
                mRecyclerViewLayout.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.i(TAG, "request failed");
                // A failed request leaves the adapter's current items in place.
                mRecyclerViewLayout.showFailure();
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.short_video_rank));
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Works on the adapter held by the calling layout rather than the field, and requests
        // nothing if no adapter is set.
        ShortVideo9RankAdapter adapter = (ShortVideo9RankAdapter) recyclerLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        LogUtil.i(TAG, "onLoadMore callback and isRefresh " + isRefresh);
        loadDataFromServer(adapter, isRefresh);
    }
}
