/*
 * Shows a paged list of sign-up records in a ListViewLayout backed by MySignUpListAdapter.
 * Registering the activity as the layout's load callback routes every refresh and load-more
 * through onLoadMore. A refresh of an empty list first shows the response cached under the request
 * URL, then fetches that URL again. Refresh responses are saved to the cache and replace the list,
 * later pages are appended, and load-more stays on only while pages come back full.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.factory.adapter.MySignUpListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SignUpBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.signupstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SignUpJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModMySignUpStyle1Activity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * Owns the list view, its empty state and its refresh indicator; the network callbacks below
     * update all three through this field.
     */
    private ListViewLayout listViewLayout;
    private MySignUpListAdapter adapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        listViewLayout = new ListViewLayout(mContext, null,
                0, Util.toDip(10));
        setContentView(listViewLayout);

        // Colour comes from the module config key "attrs/listBackground" and falls back to #eeeeee
        // when no colour is configured.
        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));
        // The callback must be registered before firstLoad below, or the load it starts has
        // nowhere to go.
        listViewLayout.setListLoadCall(this);

        adapter = new MySignUpListAdapter(mContext);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyHeadImage(R.drawable.default_null_icon);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        // Load-more starts off and is switched on only by a successful response that returns a
        // full page.
        listViewLayout.getListView().setPullLoadEnable(false);
        listViewLayout.firstLoad();
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("\u6211\u7684\u62a5\u540d");
    }

    @Override
    public void onLoadMore(DataListView xListLayout, final boolean isRefresh) {
        // The offset is 0 on a refresh and otherwise the current item count, so with 20 items
        // shown the next request asks for offset=20; the same URL string is the cache key.
        final String url = ConfigureUtils.getUrl(api_data, "feedback_list") + "&offset=" + (isRefresh ? 0 : listViewLayout.getAdapter().getCount());
        //读取缓存
        if(isRefresh&&listViewLayout.getAdapter().isEmpty()){
            DBDetailBean dbDetailBean = Util.find(fdb, DBDetailBean.class, url);
            if(dbDetailBean!=null) {
                ArrayList<SignUpBean> result = (ArrayList<SignUpBean>) SignUpJsonUtil.getRegisterData(dbDetailBean.getData());
                adapter.clearData();
                listViewLayout.showRefreshProgress((int) (60 * Variable.DESITY));
                listViewLayout.setRefreshTime(dbDetailBean.getSave_time());
                adapter.appendData(result);
                listViewLayout.showData(false);
            }
        }

        // The request runs even when cached rows were shown, so fresh data replaces them once it
        // arrives.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                boolean failed = false;
                try {
                    // On invalid data the early return still passes through finally, where failed
                    // is false, so the list is shown (cleared if this was a refresh).
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh)
                            adapter.clearData();
                        listViewLayout.setPullLoadEnable(false);
                        return;
                    }

                    if(isRefresh){
                        // Only refresh responses are saved, under the offset-0 URL, which is the
                        // exact key the cache lookup above reads.
                        Util.save(fdb, DBDetailBean.class, response, url);
                    }

                    ArrayList<SignUpBean> result = (ArrayList<SignUpBean>) SignUpJsonUtil.getRegisterData(response);
                    // An empty page warns only on load-more; on a refresh the current items,
                    // possibly from cache, stay in place.
                    if (result.size() == 0) {
                        if (!isRefresh)
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            listViewLayout.updateRefreshTime();
                        }
                        adapter.appendData(result);
                    }
                    // A page of 20 or more keeps load-more on; 19 items mean the end was reached.
                    listViewLayout.setPullLoadEnable(result.size() >= 20);
                } catch (Exception e) {
                    // Any parse or cast exception marks failure, so finally shows the failure view
                    // instead of the data.
                    failed = true;
                    listViewLayout.setPullLoadEnable(false);
                } finally {
                    if (failed)
                        listViewLayout.showFailure();
                    else
                        listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorinfo) {
                // On a network error the failure view is shown together with the error text.
                listViewLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, errorinfo);
            }
        });
    }

}
