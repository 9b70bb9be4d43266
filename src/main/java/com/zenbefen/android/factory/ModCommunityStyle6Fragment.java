/*
 * Shows a two-column grid of community forum entries from the "bbs_forum_index" API, paged by item
 * offset. getContentView inflates the layout, initView wires the grid, the adapter and this
 * fragment as the load callback, and initData starts the first refresh. Each refresh or load-more
 * reaches onLoadMore, which picks the offset and calls getAnchorCircleList. Its handlers update
 * the adapter and choose between the data, empty and failure views.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.Community6AnchorListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModCommunityStyle6Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout mRecyclerViewLayout;
    private Community6AnchorListAdapter mAdapter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.community6_anchor_list_layout, null);

        initView();

        initData();
        return mContentView;
    }

    private void initView() {
        mRecyclerViewLayout = (RecyclerViewLayout) mContentView.findViewById(R.id.rv_community6_list);

        GridLayoutManager layout = new GridLayoutManager(mContext, 2);
        mRecyclerViewLayout.setLayoutManager(layout);
        // The adapter gets the module sign and the configured detailLink attribute, which is empty
        // if unset.
        mAdapter = new Community6AnchorListAdapter(mContext, sign, ConfigureUtils.getMultiValue(module_data, "attrs/detailLink", ""));
        mRecyclerViewLayout.setPullRefreshEnable(true);
        mRecyclerViewLayout.setPullLoadEnable(true);
        mRecyclerViewLayout.setListLoadCall(this);
        mRecyclerViewLayout.setAdapter(mAdapter);
    }

    private void initData() {
        mRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // A refresh always starts at 0, while a load-more continues from the current count; for
        // example, 20 loaded items request offset 20.
        getAnchorCircleList(isRefresh, isRefresh ? 0 : recyclerLayout.getAdapter().getAdapterItemCount());
    }

    private void getAnchorCircleList(final boolean isRefresh, int offset) {
        // The offset is added as an extra "&offset=" parameter on the configured URL.
        String mApi = ConfigureUtils.getUrl(api_data, "bbs_forum_index") + "&offset=" + offset;
        mDataRequestUtil.request(mApi, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // A valid reply with no parsed entries empties the grid on refresh, but on
                // load-more it keeps the existing items and only shows a toast.
                if (ValidateHelper.isValidData(mContext, result, false)) {
                    ArrayList<CommunityBBSBean> b = CommunityJsonParse.getBBSBeanList(result);
                    if (ListUtils.isEmpty(b)) {
                        if (isRefresh) {
                            mAdapter.clearData();
                            mRecyclerViewLayout.showEmpty();
                        } else {
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                        // stopRefresh runs on every path, including this early return, so the
                        // refresh indicator always ends.
                        mRecyclerViewLayout.stopRefresh();
                        return;
                    } else {
                        if (isRefresh) {
                            mAdapter.clearData();
                        }
                        mAdapter.appendData(b);
                        mRecyclerViewLayout.showData(true);
                        mRecyclerViewLayout.stopRefresh();
                    }
                } else {
                    // An invalid reply that is blank, "[]", "\"\"", "null" or "{}" counts as empty
                    // rather than failed; any other invalid reply shows the failure view on
                    // refresh.
                    if (TextUtils.isEmpty(result) || result.equals("[]") || result.equals("\"\"") || result.equalsIgnoreCase("null") || result.equals("{}")) {
                        if (isRefresh) {
                            mRecyclerViewLayout.showEmpty();
                        } else {
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                    } else {
                        if (isRefresh) {
                            mRecyclerViewLayout.showFailure();
                        } else {
                            // On load-more, every invalid reply just shows the no-more-data toast.
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                    }
                    mRecyclerViewLayout.stopRefresh();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String err) {
                if (isRefresh) {
                    // A failed refresh keeps items already on screen and shows the failure view
                    // only when the grid is empty.
                    if (mAdapter.getAdapterItemCount() == 0) {
                        mRecyclerViewLayout.showFailure();
                    }
                } else {
                    showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    // A failed load-more reports no more data and returns the list to its data
                    // state.
                    mRecyclerViewLayout.showData(true);
                }

                mRecyclerViewLayout.stopRefresh();
            }
        });
    }

}
