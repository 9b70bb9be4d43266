/*
 * Shows a bound column's on-demand items in a two-column grid with pull-to-refresh and paged
 * loading. setVodListParams sets the channel id and column, then either loads at once or, when the
 * request helper is not ready, sets isLoad false so getContentView runs the first refresh after
 * building the list. Each load builds a sub_column URL from the column and a page value. A first
 * refresh of an empty list shows the cached response first, and the network response then replaces
 * or extends the adapter and decides whether more pages can be pulled.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.MixMedia22VodListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMedia22VodBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixMedia22VodJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.MixMedia22VodSpacesItemDecoration;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * 点播列表
 */

public class MixMedia22LiveVodListFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private MixMedia22VodListAdapter adapter;
    private boolean isAudio;
    private SmartRecyclerViewLayout mRecyclerView;
    private String id;
    private String bind_column;
    /**
     * Turns false when parameters arrive before the request helper exists, so that getContentView
     * starts the first load.
     */
    private boolean isLoad = true;

    public MixMedia22LiveVodListFragment(boolean isAudio) {
        this.isAudio = isAudio;
    }


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The list is built only once; later calls only detach it from its previous parent.
        if (mContentView == null) {
            mRecyclerView = new SmartRecyclerViewLayout(mContext);
            mContentView = mRecyclerView;
            mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);

            // Two columns with 10 dp spacing; pull-to-load starts off and is turned on only after
            // a full page arrives.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            mRecyclerView.getRecyclerView().setLayoutManager(layoutManager);
            MixMedia22VodSpacesItemDecoration decoration = new MixMedia22VodSpacesItemDecoration(SizeUtils.dp2px(10));
            mRecyclerView.getRecyclerView().addItemDecoration(decoration);
            mRecyclerView.setPullRefreshEnable(true);
            mRecyclerView.setPullLoadEnable(false);
            mRecyclerView.setSmartRecycleDataLoadListener(this);
            adapter = new MixMedia22VodListAdapter(mContext, sign, isAudio);
            mRecyclerView.setAdapter(adapter);
            if (!isLoad) {
                adapter.setId(id);
                onLoadMore(mRecyclerView, true);
            }
        }

        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    public void setVodListParams(String id, String bind_column) {
        this.id = id;
        this.bind_column = bind_column;
        // Existing items belong to the previous column, so they are cleared before reloading.
        if (adapter != null) {
            adapter.clearData();
            adapter.setId(id);
        }
        if (mDataRequestUtil != null) {
            onLoadMore(mRecyclerView, true);
        } else {
            isLoad = false;
        }
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // Refresh asks for page 1, and load-more uses the item count plus 1, so with 20 items
        // shown the page value is "21".
        final String page = String.valueOf(isRefresh ? 1 : adapter.getAdapterItemCount() + 1);
        String url = ConfigureUtils.getUrl(api_data, "sub_column") + "&fid=" + bind_column + "&page=" + page;
        // The cache is used only when refreshing an empty list, so it never overwrites items
        // already shown.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<MixMedia22VodBean> subDataList = MixMedia22VodJsonUtil.getVodList(dbListBean.getData());
                adapter.clearData();
                adapter.appendData(subDataList);
                mRecyclerView.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mActivity, response, false)) {
                        ArrayList<MixMedia22VodBean> subDataList = MixMedia22VodJsonUtil.getVodList(response);
                        // An empty result shows the "no more data" toast only when loading more; a
                        // refresh with no results keeps the current items.
                        if (subDataList.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, "没有更多数据", 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(subDataList);
                        }
                        // More pages are offered only when this response had at least
                        // Variable.DEFAULT_COUNT items, so a short page ends paging.
                        mRecyclerView.setPullLoadEnable(subDataList.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // Invalid data on a refresh empties the list.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, invalid data or a parsing exception, so the refresh
                    // state always ends.
                    mRecyclerView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mRecyclerView.showFailure();
                ValidateHelper.showFailureError(mActivity, error);

            }
        });
    }
}
