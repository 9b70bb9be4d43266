/*
 * Shows a pop-up list of a video series' episodes, loaded page by page from the "vod" endpoint,
 * and hands the user's choice to the listener given at construction. onCreate keeps the arguments
 * bundle, onCreateView reads column_id, channel_id, id and title from it, and initAdapter then
 * picks a grid or list layout and starts a refresh. onLoadMore, registered as the layout's
 * data-load callback, requests a page and either replaces or appends the adapter's items. Item
 * taps forward the chosen object to the listener, while the cancel button forwards null.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.MixMedia22VideoDetailSeriesAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMedia22NewsDetailBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixMedia22DetailJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.GridSpacingItemDecoration;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class MixMedia22VideoSeriesFragment extends BaseSimpleFragment implements
        SmartRecyclerDataLoadListener {
    /**
     * Never null once onCreate has run, because a missing arguments bundle is replaced by an empty
     * one; initParams depends on that.
     */
    protected Bundle bundle;
    protected String moduleId;
    private View mContentView;
    private SmartRecyclerViewLayout mRecyclerViewLayout;
    private MixMedia22VideoDetailSeriesAdapter mPopChooseAdapter;
    private TextView mTitleTv;
    private ImageView mCancel;
    private String column_id;
    private String channel_id;
    private String id;
    private String title;
    private OnItemClickListener clickListener;


    public MixMedia22VideoSeriesFragment() {
    }

    /**
     * The listener may stay null, as with the no-argument constructor, so every callback checks it
     * and taps or cancel then do nothing.
     */
    public MixMedia22VideoSeriesFragment(OnItemClickListener doNextListener) {
        this.clickListener = doNextListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, moduleId stays null and every later getString on the empty bundle
        // returns null instead of throwing.
        Bundle bun = getArguments();
        if (bun != null) {
            bundle = bun;
            moduleId = bundle.getString("module_id");
        } else {
            bundle = new Bundle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.video_series, null);
        mRecyclerViewLayout = mContentView.findViewById(R.id.choose_recycler);
        mRecyclerViewLayout.setBackgroundColor(Color.WHITE);
        mCancel = mContentView.findViewById(R.id.pop_cancel);
        mTitleTv = mContentView.findViewById(R.id.pop_title);
        getModuleData();
        // Must run before initAdapter, since channel_id chooses the layout there and title fills
        // the header.
        initParams();
        initAdapter();
        return mContentView;
    }

    private void initParams() {
        column_id = bundle.getString("column_id");
        channel_id = bundle.getString("channel_id");
        id = bundle.getString("id");
        title = bundle.getString("title");
    }

    private void initAdapter() {
        // Only paging is allowed; pull-to-refresh is off, so the first page comes from
        // startRefresh below.
        mRecyclerViewLayout.setPullLoadEnable(true);
        mRecyclerViewLayout.setPullRefreshEnable(false);
        mRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        mPopChooseAdapter = new MixMedia22VideoDetailSeriesAdapter(mContext);
        mPopChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(Object object) {
                if (clickListener != null) {
                    clickListener.setOnItemClickListener(object);
                }
            }
        });
        // With a channel the series is shown as a 5-column grid, otherwise as a list
        if (!TextUtils.isEmpty(channel_id)) {
            mPopChooseAdapter.setStyle(1);
            GridLayoutManager manager = new GridLayoutManager(mContext, 5);
            mRecyclerViewLayout.getRecyclerView().setLayoutManager(manager);
            // The decoration's column count of 5 matches the grid manager's span count, so spacing
            // is spread over the same columns.
            mRecyclerViewLayout.getRecyclerView().addItemDecoration(new GridSpacingItemDecoration(5, Util.toDip(7)));
        } else {
            mPopChooseAdapter.setStyle(3);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            mRecyclerViewLayout.getRecyclerView().setLayoutManager(manager);
        }

        mRecyclerViewLayout.setAdapter(mPopChooseAdapter);
        mRecyclerViewLayout.startRefresh();
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }

        mCancel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (clickListener != null) {
                    // Cancel reuses the item callback with null, so the listener receives null
                    // when the user dismisses without choosing.
                    clickListener.setOnItemClickListener(null);
                }

            }
        });
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "vod");
        // The series is requested by the "id" argument, not by the column_id field read in
        // initParams.
        url += "&column_id=" + id;
        // Paging continues from what is already shown: with 20 items loaded, the request gets
        // "&offset=20", while a refresh omits the offset and fetches from the start.
        if (!isRefresh) {
            url += "&offset=" + mPopChooseAdapter.getAdapterItemCount();
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The spinner is stopped before validation so it also ends when the response is
                // rejected and the method returns early.
                mRecyclerViewLayout.stopRefresh();
                if (!ValidateHelper.isValidData(mContext, response)) {
                    return;
                }
                ArrayList<MixMedia22NewsDetailBean> beans = MixMedia22DetailJsonUtil.getMediaList(id, response);
                // A null or empty page turns paging off, marking the end of the series; any page
                // with items turns it back on.
                if (beans != null && beans.size() > 0) {
                    if (isRefresh) {
                        // A refresh replaces all items and passes id along with them; a load-more
                        // keeps existing items and appends the new page.
                        mPopChooseAdapter.setData(id, beans);
                    } else {
                        mPopChooseAdapter.appendData(beans);
                    }
                    mRecyclerViewLayout.setPullLoadEnable(true);
                } else {
                    mRecyclerViewLayout.setPullLoadEnable(false);
                }
                // Reached for both empty and non-empty pages, so the data view is shown even when
                // a refresh returns nothing.
                mRecyclerViewLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mRecyclerViewLayout.stopRefresh();
                // On failure the items already loaded stay visible; the empty state is shown only
                // when nothing has been loaded yet.
                if (mPopChooseAdapter.getAdapterItemCount() == 0) {
                    mRecyclerViewLayout.showEmpty();
                }
            }
        });
    }

}
