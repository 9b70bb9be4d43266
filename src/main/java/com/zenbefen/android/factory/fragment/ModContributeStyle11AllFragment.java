/*
 * Shows every contribution as one paged list per column, with the module's slider above them, and
 * a subclass reuses its page loading. The first call to getContentView builds the pager and asks
 * the "sort" API for columns. showColumns then gives the pager its tabs, and each list calls
 * onLoadMore to fetch pages from the "list" API. A refresh of the list on screen also reloads the
 * slider. The pager, the request helper and PAGE_COUNT are shared by every list, so each list
 * tracks its own offset through its adapter's item count.
 */
package com.zenbefen.android.factory.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.Contribute11DataPagerView;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * All contributions: a tab "全部" and one per column of the API "sort", each a list of the API
 * "list" (filtered by sort_id, paged by offset/count), with the module's slider over it.
 */
public class ModContributeStyle11AllFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    /**
     * Page size for every request, and also the test for whether more pages exist. The Mine
     * subclass shares it through loadPage.
     */
    static final int PAGE_COUNT = 5;
    private Contribute11DataPagerView pagerView;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // getContentView can run more than once. The pager is built only the first time, so the
        // columns are requested once and later calls return the same view.
        if (pagerView == null) {
            pagerView = new Contribute11DataPagerView(mContext, module_data, actionBar, sign);
            pagerView.setListLoadCall(this);
            loadColumns();
        }
        return pagerView;
    }

    private void loadColumns() {
        mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "sort"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid data and a network error both go to showColumns(null), so the pager
                // always gets at least the "全部" tab.
                showColumns(ValidateHelper.isValidData(mContext, response, false) ? JsonUtil.getTagBeanList(response) : null);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showColumns(null);
            }
        });
    }

    private void showColumns(ArrayList<TagBean> columns) {
        // The "全部" tab is always first and has an empty id, so its list requests "&sort_id=" with
        // no value. The API's columns follow it in their reply order.
        ArrayList<TagBean> tags = new ArrayList<>();
        TagBean all = new TagBean();
        all.setId("");
        all.setName("全部");
        tags.add(all);
        if (columns != null) {
            tags.addAll(columns);
        }
        pagerView.setTabList(tags);
        pagerView.show();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        final RecyclerViewLayout list = (RecyclerViewLayout) recyclerLayout;
        // Each list finds its own column id through the pager. For example, a list under a column
        // with id 7 requests the "list" URL plus "&sort_id=7".
        String url = ConfigureUtils.getUrl(api_data, "list") + "&sort_id=" + pagerView.getTagOf(list).getId();
        loadPage(list, url, isRefresh);
        // Only a refresh of the list on the current page reloads the slider. Refreshes of lists on
        // other pages don't.
        if (isRefresh && list == pagerView.getCurrentList()) {
            loadSlides();
        }
    }

    /** Loads a page of contributions from url into list (the first page when isRefresh). */
    void loadPage(final RecyclerViewLayout list, String url, final boolean isRefresh) {
        // A refresh starts again from 0. Otherwise the next page starts after the rows already
        // held. For example, with 10 rows shown the request ends "&offset=10&count=5".
        int offset = isRefresh ? 0 : list.getAdapter().getAdapterItemCount();
        mDataRequestUtil.request(url + "&offset=" + offset + "&count=" + PAGE_COUNT, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<ContributeBean> beans = ValidateHelper.isValidData(mContext, response, false)
                        ? ContributeJsonUtil.getContributeList(response) : new ArrayList<ContributeBean>();
                // Old rows are cleared only once the reply has arrived, so a refresh that fails
                // keeps what was shown. An invalid reply counts as an empty page and leaves a
                // refreshed list empty.
                if (isRefresh) {
                    list.getAdapter().clearData();
                }
                list.getAdapter().appendData(beans);
                // Load-more stays on only after a full page. A reply of 5 rows allows another
                // request, while 3 rows or an invalid reply turns it off.
                list.setPullLoadEnable(beans.size() >= PAGE_COUNT);
                list.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view replaces the list only when it has nothing to show. Otherwise
                // the loaded rows stay, and showData(false) ends the loading state.
                if (list.getAdapter().isEmpty()) {
                    list.showFailure();
                } else {
                    list.showData(false);
                }
            }
        });
    }

    /** The slider's items (API "slide") when the module has one. */
    private void loadSlides() {
        String url = ConfigureUtils.getUrl(api_data, "slide");
        // An empty "slide" URL means the module has no slider, so nothing is requested.
        if (url.isEmpty()) {
            return;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                pagerView.setSlideList(JsonUtil.getJsonList(response, NewsBean.class));
            }
        }, new HGLNet.ErrorResponseListener() {
            // Slider errors are ignored, so the slider keeps its previous items.
            @Override
            public void errorResponse(String error) {
            }
        });
    }
}
