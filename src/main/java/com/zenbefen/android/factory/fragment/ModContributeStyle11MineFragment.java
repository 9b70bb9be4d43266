/*
 * Shows the signed-in member's own contributions in one list instead of the parent's tabbed pager.
 * It reuses the parent's loadPage paging with "&mine=1" added to the "list" URL. When
 * Variable.SETTING_USER_TOKEN is empty, the list first shows its empty state and opens sign-in,
 * and the first refresh starts only after a successful login.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModContributeStyle11Adapter;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * The signed-in member's contributions (API "list" with the member's access_token and mine=1),
 * in the same rows as all contributions. Without a member the list asks for sign-in and loads
 * after it.
 */
public class ModContributeStyle11MineFragment extends ModContributeStyle11AllFragment {
    private RecyclerViewLayout listLayout;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Built once, like the parent's pager. The parent's getContentView is not called, so the
        // parent's pager and columns are never created here.
        if (listLayout == null) {
            listLayout = new RecyclerViewLayout(mContext);
            listLayout.setListLoadCall(this);
            listLayout.setAdapter(new ModContributeStyle11Adapter(mContext, sign));
            listLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            // Without a token, no request is made until onLoginSuccess. If the member leaves
            // sign-in without logging in, the empty state stays.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                listLayout.showEmpty();
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        listLayout.startRefresh();
                    }
                });
            } else {
                listLayout.startRefresh();
            }
        }
        return listLayout;
    }

    /**
     * This override is needed because the parent's onLoadMore looks up a tab through its pager,
     * which this class never builds. Every load goes to the single listLayout, whichever list
     * asked.
     */
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        loadPage(listLayout, ConfigureUtils.getUrl(api_data, "list") + "&mine=1", isRefresh);
    }
}
