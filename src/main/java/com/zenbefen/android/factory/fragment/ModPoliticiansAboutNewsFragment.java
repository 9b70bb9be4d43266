/*
 * Shows one politician column's related news in a ListView, with progress and failure states from
 * BaseFragment. onCreateView inflates the layout once, hooks a retry onto the failure layout and
 * starts loadData. loadData asks the politics API for the column and swaps the list's rows for the
 * parsed reply. A parse failure and a network error both end in the failure state, and a tap on it
 * runs loadData again.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.PoliticiansNewsAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.PoliticiansBean;
import com.zenbefen.android.factory.bean.PoliticiansDetailBean;
import com.zenbefen.android.factory.constants.Politicians1Api;
import com.zenbefen.android.factory.modpoliticiansstyle1.R;
import com.zenbefen.android.factory.parse.PoliticiansParseUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

/**
 * 相关新闻: the related news of a politician, read from the "list" of the politics reply for its
 * column id and drawn by PoliticiansNewsAdapter.
 */
public class ModPoliticiansAboutNewsFragment extends BaseFragment {

    private String columnId;
    private ListView mListView;
    private PoliticiansNewsAdapter adapter;

    public ModPoliticiansAboutNewsFragment() {
    }

    /**
     * Sets the module data and column id. The no-argument constructor leaves both unset.
     */
    public ModPoliticiansAboutNewsFragment(Map<String, String> module_data, String columnId) {
        this.module_data = module_data;
        this.columnId = columnId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view is created and loaded once. Later calls return the same view and keep
        // its rows and state.
        if (mContentView == null) {
            mContentView = (RelativeLayout) inflater.inflate(R.layout.politicians_about_news_layout, null);
            mListView = (ListView) mContentView.findViewById(R.id.news_list);
            initBaseViews();
            adapter = new PoliticiansNewsAdapter(mContext, module_data.get("sign"));
            mListView.setAdapter(adapter);
            // A tap on the failure layout retries the same request.
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
            loadData();
        }
        // A view can have only one parent, so the reused view is detached from the container it
        // was in before it is returned to be added again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void loadData() {
        String url = Politicians1Api.getPolitics(api_data) + "&column_id=" + columnId;
        // The progress view replaces the list while the request runs.
        showProgressView(false, mListView);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonData) {
                ArrayList<PoliticiansBean> list = null;
                // Any exception from parsing or reading the list leaves list null and is handled
                // as a failure.
                try {
                    PoliticiansDetailBean detailBean = PoliticiansParseUtil.getDetailPLBean(jsonData);
                    list = detailBean.getList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list == null) {
                    showLoadingFailureContainer(false, mListView);
                    return;
                }
                // An empty, non-null list still counts as a success and shows an empty list.
                showContentView(false, mListView);
                // The data is replaced, not appended, so a retry never duplicates rows.
                adapter.clearData();
                adapter.appendData(list);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String strError) {
                showLoadingFailureContainer(false, mListView);
            }
        });
    }
}
