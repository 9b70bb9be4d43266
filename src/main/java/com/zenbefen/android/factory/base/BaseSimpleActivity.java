package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

/**
 * An activity page with the app's action bar on top of its content, and a loading and a
 * loading-failure view. The action bar is built in onCreate (initActionBar); a menu click reaches
 * onMenuClick, and the back menu (-2) goes back.
 */
public class BaseSimpleActivity extends BaseFragmentActivity implements BaseActionBar.OnMenuClickListener {

    protected HogeActionBar actionBar;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    /** Height of the status bar the page draws under (0: the page starts below it). */
    protected int barHeight = Variable.BARHEIGHT;
    private BaseViews baseViews;
    private View content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = new HogeActionBar(this, module_data);
        actionBar.setMenuListener(this);
        baseViews = new BaseViews(new RelativeLayout(this), actionBar);
        initActionBar();
    }

    /** The module's name as title and a back menu. */
    protected void initActionBar() {
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
        actionBar.setBackView(R.drawable.nav_back_selector);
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
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, isBelowActionBar());
    }

    public void setContentView(int layoutResID, boolean belowActionBar) {
        setContentView(mLayoutInflater.inflate(layoutResID, baseViews.root, false), belowActionBar);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, isBelowActionBar());
    }

    private void setContentView(View view, boolean belowActionBar) {
        if (content != null) {
            baseViews.root.removeView(content);
        }
        content = view;
        baseViews.setContent(view, belowActionBar);
        if (baseViews.root.getParent() == null) {
            super.setContentView(baseViews.root);
        }
    }

    /** Finds (or adds) the loading and loading-failure views of the page. */
    protected void initBaseViews() {
        initBaseViews(content);
    }

    protected void initBaseViews(View view) {
        mRequestLayout = baseViews.findRequestLayout(view);
        mLoadingFailureLayout = baseViews.findLoadingFailureLayout(view);
    }

    /** Prepares the action bar's upload progress line. */
    protected void initActionBarProgressBar() {
        actionBar.setProgress(0);
        actionBar.hideProgress(false);
    }

    /** Shows the loading view; keepContent leaves the content visible under it. */
    public void showProgressView(boolean keepContent, View contentView) {
        BaseViews.show(mRequestLayout, mLoadingFailureLayout, contentView, true, false, keepContent);
    }

    public void showContentView(boolean keepContent, View contentView) {
        BaseViews.show(mRequestLayout, mLoadingFailureLayout, contentView, false, false, true);
    }

    /** Shows the loading-failure view; keepContent leaves the content visible under it. */
    public void showLoadingFailureContainer(boolean keepContent, View contentView) {
        BaseViews.show(mRequestLayout, mLoadingFailureLayout, contentView, false, true, keepContent);
    }
}
