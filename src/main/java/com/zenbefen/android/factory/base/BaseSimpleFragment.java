package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

/**
 * A module page: the app's action bar over the content that getContentView gives, and a loading
 * and a loading-failure view. initActionBar runs after getContentView on every view creation; a
 * menu click reaches onMenuClick, and the back menu (-2) goes back. The back menu is shown unless
 * the page is a tab of the launcher.
 */
public class BaseSimpleFragment extends BaseFragment implements BaseActionBar.OnMenuClickListener {

    protected HogeActionBar actionBar;
    /** Height of the status bar the page draws under (0: the page starts below it). */
    protected int barHeight = Variable.BARHEIGHT;
    /** Set by a page that lays itself out under the status bar. */
    protected boolean moduleBatteryBar;
    /** The tab a page with tabs opens on (0: the first). */
    protected int index;
    private BaseViews baseViews;
    private View content;

    /** The page's content. */
    protected View getContentView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (actionBar == null) {
            actionBar = new HogeActionBar(mContext, module_data);
            actionBar.setMenuListener(this);
            baseViews = new BaseViews(new RelativeLayout(mContext), actionBar);
        } else if (baseViews.root.getParent() != null) {
            ((ViewGroup) baseViews.root.getParent()).removeView(baseViews.root);
        }
        View view = getContentView(inflater);
        if (view != null) {
            if (content != null && content != view) {
                baseViews.root.removeView(content);
            }
            content = view;
            if (mContentView == null) {
                mContentView = view;
            }
            baseViews.setContent(view, isBelowActionBar());
        }
        initActionBar();
        actionBar.bringToFront();
        return baseViews.root;
    }

    /** The module's name as title, and a back menu unless the page is a launcher tab. */
    protected void initActionBar() {
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
        if (!(mActivity instanceof com.zenbefen.android.factory.MainActivity)) {
            actionBar.setBackView(R.drawable.nav_back_selector);
        }
    }

    @Override
    public void onMenuClick(int id, View view) {
        if (id == BaseActionBar.BACK_MENU) {
            goBack();
        }
    }

    /** Whether the content starts below the action bar (else the bar lies over it). */
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    protected void initBaseViews(View view) {
        if (baseViews == null) {
            super.initBaseViews(view);
            return;
        }
        mRequestLayout = baseViews.findRequestLayout(view);
        mLoadingFailureLayout = baseViews.findLoadingFailureLayout(view);
        mFailureRetryText = mLoadingFailureLayout.findViewById(R.id.loading_failure_retry);
    }

    /**
     * Requests url; the handler gets message what with the response (also cached in fdb under
     * the url) or message what + 1 with the error.
     */
    protected void loadData(final String url, final Handler handler, final int what) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Util.save(fdb, DBListBean.class, response, url);
                handler.sendMessage(Message.obtain(handler, what, response));
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                handler.sendMessage(Message.obtain(handler, what + 1, error));
            }
        });
    }
}
