/*
 * Shows a vertical list of app modules for one column, loaded from the "app_more_list" API, with a
 * locally cached copy shown first. getContentView reads style attributes and fragment arguments,
 * pads the root for a bottom menu and builds the list through initListView, which registers this
 * fragment as the list's load listener. onStart starts a refresh until a response has been shown.
 * The list layout then calls onLoadMore, which seeds the adapter from the cache and replaces the
 * rows with network data. Tapping a row sends a statistics report and opens that row's module.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.apps.R;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModAppsStyle2ListFragment extends ModAppsBaseFragment implements SmartRecyclerDataLoadListener {
    protected String mTitle;
    protected String mColumn_id;
    protected float moduleIconPercent;
    protected int buttonColor;
    protected int listbgc;
    protected int appLines;
    /**
     * Bottom menu height, taken from the arguments or from the tabbed layout's menu and passed
     * through Util.toDip before it becomes the root's bottom padding; 0 means no padding.
     */
    protected int menuHight = 0;
    protected RelativeLayout mContentView;
    protected SmartRecyclerViewLayout listViewLayout;
    protected List<LifeModuleBean> items = new ArrayList<LifeModuleBean>();
    protected boolean hasModuleCustomization;
    protected boolean showModuleCustomization;
    protected String showModuleSort;
    private AppsListAdapter adapter;
    /**
     * Set from each successful response; while false, every onStart triggers a fresh refresh.
     */
    protected boolean dataIsInView = false;
    private int list_title_color;
    private int list_title_font;
    private int imageMarginTop;
    private int titleMarginBottom;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        mContentView.setBackgroundColor(listbgc);
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        initBaseViews(mContentView);

        hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasModuleCustomization", ""));
        showModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModuleCustomization", ""));
        showModuleSort = ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "");
        // Parsed with Float.parseFloat outside the try below, so a non-numeric value throws here;
        // the default is 0.3.
        moduleIconPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.3"));
        buttonColor = ModuleData.getButtonBgColor(module_data);
        list_title_color = ConfigureUtils.getMultiColor(module_data,"attrs/list_title_color","#888888");
        list_title_font = ConfigureUtils.getMultiNum(module_data,"attrs/list_title_font",14);
        imageMarginTop = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data,"attrs/imageMarginTop","17"));
        // Half the configured value by integer division, so the default "17" gives 8.
        titleMarginBottom = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data,"attrs/titleMarginBottom","17"))/2;
        try {
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                // A missing key gives 0, which lets the fallback below supply the height.
                menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
                mColumn_id = getArguments().getString("column_id");
                mTitle = getArguments().getString("title");
            }

            // The global menu height is used only when the arguments gave none, the main UI is
            // tabbed and this is not the "more" module.
            if (menuHight <= 0 && ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                menuHight = ModuleData.getMenuHeight();
            }
        } catch (Exception e) {

        }

        // Bottom padding keeps the last rows clear of the bottom menu.
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));

        // Must run after mContentView is inflated, because initListView adds the list to it.
        initListView();
        return mContentView;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(com.zenbefen.android.factory.modappsstyle2.R.drawable.nav_back_reversed_selector, true);
        actionBar.setTitle(mTitle);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Until a response has been shown, each start shows the request layout, hides the failure
        // layout and asks the list layout to refresh, which calls back into onLoadMore.
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            listViewLayout.startRefresh();
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    private void initListView() {
        listViewLayout = new SmartRecyclerViewLayout(mContext);

        LinearLayoutManager layout = new LinearLayoutManager(mContext);

        listViewLayout.setLayoutManager(layout);
        listViewLayout.setPullRefreshEnable(true);
        // Paging starts off, and onLoadMore turns it off again after every response, so only
        // pull-to-refresh loads data.
        listViewLayout.setPullLoadEnable(false);
        listViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new AppsListAdapter(mContext);
        listViewLayout.setAdapter(adapter);
        // Index 0 puts the list beneath the layout's other children in drawing order.
        mContentView.addView(listViewLayout, 0);
    }



    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        mRequestLayout.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        map.put("version", Util.getVersionName(mContext));
        map.put("debug", Util.getDebug());
        map.put("adimg", mSharedPreferenceService.get("AD_IMG", ""));
        map.put("column_id", mColumn_id);
        // The URL carries the version, debug flag, ad image and column id, and also serves as the
        // cache key below.
        final String url = ConfigureUtils.getUrl(api_data, "app_more_list", map);
        // On a refresh with an empty list, the cached response for this exact URL is shown at
        // once, before the network reply arrives.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<LifeModuleBean> urlList = null;
                try {
                    urlList = AppsModuleJsonUtil.getLifeModuleList2(dbListBean.getData(), mContext);
                } catch (Exception e) {

                }
                adapter.clearData();
                adapter.appendData(urlList);
            }
        }
        // The network request runs every time, even after cached rows were shown, and on refresh
        // its rows replace them.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                boolean shown = false;
                try {
                    // An invalid response clears the list but still counts as shown, so onStart
                    // will not retry it.
                    if (!ValidateHelper.isValidData(mActivity, result)) {
                        adapter.clearData();
                        shown = true;
                        return;
                    }
                    if (isRefresh) {
                        // Only refresh responses are cached, under the same URL key read above.
                        Util.save(fdb, DBListBean.class, result, url);
                    }
                    ArrayList<LifeModuleBean> ts = AppsModuleJsonUtil.getLifeModuleList2(result, mContext);
                    // An empty refresh keeps the cached or previous rows; only a load-more reports
                    // that there is no more data.
                    if (ts.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(com.zenbefen.android.factory.modappsstyle2.R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(ts);
                    }
                    shown = true;
                } catch (Exception e) {
                } finally {
                    // Runs after an early return or a parse exception too. Only valid and invalid
                    // responses count as loaded, so a parse exception is retried on the next start.
                    dataIsInView = shown;
                    listViewLayout.showData(true);
                    listViewLayout.setPullLoadEnable(false);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String err) {
                // On a network error the failure view is shown and dataIsInView keeps its value,
                // so a list that never showed data tries again on the next start.
                listViewLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, err);
            }
        });
    }


    /**
     * Inflates app2_life_list_item2 for each row, binds the module's icon and name, and handles
     * the row tap.
     */
    private class AppsListAdapter extends BaseSimpleSmartRecyclerAdapter<LifeModuleBean, RVBaseViewHolder> {

        public AppsListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean hasFooterOrHeader) {
            View view = LayoutInflater.from(mContext).inflate(com.zenbefen.android.factory.modappsstyle2.R.layout.app2_life_list_item2, null);

            return new RVBaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean hasFooterOrHeader) {
            super.onBindViewHolder(holder, position, hasFooterOrHeader);
            final LifeModuleBean bean = items.get(position);
            ImageLoaderUtil.loadingImg(mContext,bean.getUrl(),(ImageView)holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_img));
            holder.setTextView(com.zenbefen.android.factory.modappsstyle2.R.id.item_name, bean.getName());
            // The icon is requested at 32 by 32 dp, converted to pixels.
            holder.setImageView(com.zenbefen.android.factory.modappsstyle2.R.id.item_img, bean.getUrl(), SizeUtils.dp2px(32), SizeUtils.dp2px(32));
            holder.setOnClickListener(com.zenbefen.android.factory.modappsstyle2.R.id.linear, new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The module name fills both name arguments of the menu action report.
                    HashMap<String, Object> params = NewsReportDataUtil.getMenuActionParams(mContext, bean.getName(), bean.getName());
                    params.put("menu_id", bean.getBundle_id());
                    // Marks the report as coming from the apps page; it is sent before navigation
                    // starts.
                    params.put("come_from_which_pages", String.valueOf(StatsPageType.apps));//来自功能页面
                    HGLNewsReport.sendNewsReportWithDict(params);

                    Bundle mBundle = new Bundle();
                    // The module_no_open string travels to the target under the no_module_tip key.
                    mBundle.putString("no_module_tip", ResourceUtils.getString(com.zenbefen.android.factory.modappsstyle2.R.string.module_no_open));
                    // The target is built from the bundle id alone, and the module's outlink is
                    // passed alongside it.
                    Go2Util.goTo(mContext, Go2Util.join(bean.getBundle_id(), "", null), bean.getModule_outlink(), "", mBundle);
                }
            });
        }
    }
}
