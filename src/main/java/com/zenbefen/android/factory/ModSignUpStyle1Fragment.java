/*
 * Lists sign-up entries in a ListViewLayout and adds a "我的报名" action-bar button that opens
 * ModMySignUpStyle1 through LoginUtil. Every onStart triggers a refresh through onLoadMore. On a
 * refresh into an empty list, a copy cached in fdb under the request URL is shown before the
 * network answers. A successful refresh caches the new response and replaces the rows, and a
 * load-more appends them. Pull-to-load is enabled only after a page of at least 20 entries.
 */
package com.zenbefen.android.factory;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.SignUpListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SignUpBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.login.LoginUtil;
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

public class ModSignUpStyle1Fragment extends BaseSimpleFragment implements DataLoadListener,ModuleBackEvent{

    /**
     * Menu id shared by initActionBar, which adds the button, and onMenuClick, which reacts to it.
     */
    private final int MY_SIGNUP_MENU = 11;

    private ListViewLayout listViewLayout;
    private SignUpListAdapter adapter;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        listViewLayout = new ListViewLayout(mContext, null, Util.toDip(45) + barHeight, Util.toDip(10));
        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        listViewLayout.setListLoadCall(this);
        adapter = new SignUpListAdapter(mContext);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyHeadImage(R.drawable.default_null_icon);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        // Load-more starts off and is only switched on by a full page in onLoadMore.
        listViewLayout.getListView().setPullLoadEnable(false);
        return listViewLayout;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        TextView tv = Util.getNewTextView(mContext);
        tv.setText("我的报名");
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        tv.setPadding(0, 0, Util.toDip(5), 0);
        actionBar.addMenu(MY_SIGNUP_MENU, (View) tv, false);
        // Removes the base action bar's menu with id 1 so only the sign-up button is left.
        actionBar.removeMenu(1);
    }


    @Override
    public void onMenuClick( int mid, View v) {
        super.onMenuClick( mid, v);
        if (mid == MY_SIGNUP_MENU) {//我的报名
            LoginUtil.goLoginGo2(mContext, sign, "ModMySignUpStyle1", null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment becomes visible, so returning to it reloads
        // from offset 0.
        onLoadMore( listViewLayout, true);
    }

    @Override
    public void onLoadMore( final DataListView _xListLayout, final boolean isRefresh) {

        // A refresh uses offset 0, and a load-more uses the adapter's row count, so with 40 rows
        // loaded the URL ends in "&offset=40".
        String url = ConfigureUtils.getUrl(api_data, "list") + "&offset=" + (isRefresh ? 0 : listViewLayout.getAdapter().getCount());
        // The cache is read only on a refresh of an empty adapter, so it fills the screen just
        // once before the first response. Refresh URLs always carry offset 0, so this lookup key
        // matches the one saved below.
        if (isRefresh && listViewLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<SignUpBean> data = (ArrayList<SignUpBean>) SignUpJsonUtil.getRegisterData(dbListBean.getData());
                adapter.clearData();
                listViewLayout.showRefreshProgress((int) (60 * Variable.DESITY));
                listViewLayout.setRefreshTime(dbListBean.getSave_time());
                adapter.appendData(data);
                listViewLayout.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try{
                    // Whether on refresh or load-more, an invalid response disables pull-to-load,
                    // and a refresh also clears the rows.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        listViewLayout.setPullLoadEnable(false); //没有更多了
                        return;
                    }

                    if (isRefresh) {
                        // Only refresh responses are cached, keyed by the offset-0 URL that later
                        // refreshes look up.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<SignUpBean> data = (ArrayList<SignUpBean>) SignUpJsonUtil.getRegisterData(response);
                    if (data.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                            listViewLayout.updateRefreshTime();
                        }
                        adapter.appendData(data);
                    }
                    // Treats 20 as a full page: 20 rows keep pull-to-load on, and 19 or 0 switch
                    // it off.
                    listViewLayout.setPullLoadEnable(data.size() >= 20);

                } catch (Exception e){
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "数据加载失败", 0);
                } finally {
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request keeps the current rows and hands the error text to
                // ValidateHelper for display.
                listViewLayout.showFailure();
                ValidateHelper.showFailureError(mActivity,error);
            }
        });
    }

    @Override
    protected boolean isBelowActionBar() {
        return false ;
    }
}
