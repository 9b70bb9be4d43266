/*
 * Shows the apps module as a pull-to-refresh list of categories, each drawn as a titled grid of
 * module icons. getContentView reads layout settings from module_data and the app-wide config,
 * then builds the SmartRecyclerViewLayout whose data listener is this fragment. onStart asks for a
 * refresh until a response has been shown, and onLoadMore fetches the app_list URL. Before the
 * network call, onLoadMore fills an empty list from the fdb cache keyed by that URL, and it saves
 * each refreshed response back under the same key. The inner adapter binds each category row and
 * hands its modules to a ModAppsStyle2GridAdapter.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.apps.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as the list's data listener in initListView, so loads requested by listViewLayout
 * come back to onLoadMore.
 */
public class ModAppsStyle2Fragment extends ModAppsBaseFragment implements SmartRecyclerDataLoadListener {

    protected boolean hasModuleCustomization;
    protected boolean showModuleCustomization;
    protected String showModuleSort;
    protected float moduleIconPercent;
    protected int appLines;
    protected int buttonColor;
    /**
     * Set in the finally block of every successful response; while false, each onStart shows the
     * request layout and starts another refresh.
     */
    protected boolean dataIsInView = false;
    protected int listbgc;
    protected RelativeLayout mContentView;
    protected SmartRecyclerViewLayout listViewLayout;
    private AppsListAdapter adapter;
    private int imageMarginTop;
    private int titleMarginBottom;
    private int list_title_font;
    private int list_title_color;
    /**
     * Source of the bottom padding, converted through Util.toDip; stays 0 unless the arguments or
     * the tabbed-UI fallback supply a height.
     */
    protected int menuHight = 0;

    protected List<LifeModuleBean> items = new ArrayList<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        listbgc = ModuleData.getListBgColor(module_data);
        mContentView.setBackgroundColor(listbgc);
        //TODO 删除悬浮框下的空白item
        View view = mContentView.findViewById(R.id.space);
        view.setVisibility(View.GONE);

        initBaseViews(mContentView);

        // hasModuleCustomization is read from the app-wide config_map, the rest from this module's
        // module_data; in the grid it selects icon2 over icon.
        hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasModuleCustomization", ""));
        showModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showModuleCustomization", ""));
        showModuleSort = ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "");
        // Fraction of one grid column's width given to each square icon, 0.3 when unset;
        // onBindViewHolder turns it into imgWidth.
        moduleIconPercent = Float.parseFloat(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIconPercent", "0.3"));

        buttonColor = ModuleData.getButtonBgColor(module_data);

        list_title_color = ConfigureUtils.getMultiColor(module_data, "attrs/list_title_color", "#888888");
        list_title_font = ConfigureUtils.getMultiNum(module_data, "attrs/list_title_font", 14);

        imageMarginTop = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/imageMarginTop", "17"));
        // Only half the configured bottom margin is kept, using integer division, so the default
        // 17 becomes 8.
        titleMarginBottom =  ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/titleMarginBottom", "17"))/2;

        // A positive height in the arguments wins. Otherwise ModuleData.getMenuHeight() is used,
        // but only for a tabbed main UI where ConfigureUtils.isMoreModule(sign) is false. Any
        // exception leaves menuHight at whatever value it had reached.
        try {
            if (getArguments() != null) {
                menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
            }
            if (menuHight <= 0 && ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                menuHight = ModuleData.getMenuHeight();
            }
        } catch (Exception e) {

        }
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));

        // Must run before initListView, because AppsListAdapter divides by appLines in a field
        // initializer when it is constructed.
        setAppLinesDefault("3");

        initListView();
        GuideDialog.checkNeedGuide(sign, module_data, mContext, "guide_1080_1920_apps");
        onHiddenChanged(false);
        return mContentView;
    }

    /**
     * The caller's value is only the fallback; a configured attrs/appModelListNumberOfLines
     * overrides it.
     */
    protected void setAppLinesDefault(String default_lines) {
        appLines = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appModelListNumberOfLines", default_lines));
    }
    @Override
    public void initActionBar() {
        super.initActionBar();
        // Menu id 1004 is the id onMenuClick checks to open the AppsSort page, so the two must
        // change together.
        if (showModuleCustomization) {
            TextView newTextView = Util.getNewTextView(mContext);
            newTextView.setText(Util.getString(R.string.life_sort_sub));
            newTextView.setTextSize(18);
            newTextView.setGravity(Gravity.CENTER_VERTICAL);
            newTextView.setPadding(0, 0, Util.toDip(10.0F), 0);
            newTextView.setTextColor(ModuleData.getNavBarTitleColor(module_data));
            actionBar.addMenu(1004, newTextView, false);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        if (mid == 1004) {
            Go2Util.goTo(mContext, Go2Util.join(sign, "AppsSort", null), "", "", null);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Until a response has been shown, each start shows the request layout, hides the failure
        // layout and asks listViewLayout to refresh.
        if(!dataIsInView){
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            listViewLayout.startRefresh();
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    private void initListView() {
        // Pull-to-refresh is on and load-more is off. The list is inserted at index 0, so it is
        // drawn beneath the views already in mContentView.
        listViewLayout = new SmartRecyclerViewLayout(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        listViewLayout.setLayoutManager(manager);
        listViewLayout.setPullRefreshEnable(true);
        listViewLayout.setPullLoadEnable(false);
        listViewLayout.setSmartRecycleDataLoadListener(this);
        adapter = new AppsListAdapter(mContext);
        listViewLayout.setAdapter(adapter);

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
        // The full URL, including these parameters, is also the fdb cache key below, so a change
        // in any parameter value misses the cache.
        final String url = ConfigureUtils.getUrl(api_data, "app_list", map);

        // Only a refresh of an empty list reads the cache, which puts cached categories on screen
        // while the network call runs.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<LifeModuleBean> lifeModuleList = null;
                try {
                    lifeModuleList = AppsModuleJsonUtil.getLifeModuleList(dbListBean.getData(), mContext);
                } catch (Exception e) {

                }
                adapter.clearData();
                adapter.appendData(lifeModuleList);
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {

                boolean shown = false;
                try {
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        adapter.clearData();
                        shown = true;
                        return;
                    }
                    // Only refreshes are cached, and the raw response is stored before parsing, so
                    // a response that then fails to parse is still saved.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<LifeModuleBean> lifeModuleList = AppsModuleJsonUtil.getLifeModuleList(response, mContext);
                    // An empty result keeps the current rows. On refresh that leaves any cached
                    // rows in place; on load-more it shows a no-more-data toast.
                    if (lifeModuleList.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(com.zenbefen.android.factory.modappsstyle2.R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(lifeModuleList);
                    }
                    shown = true;
                } catch (Exception e) {


                }finally {
                    // Runs after every response; only valid and invalid ones stop onStart from
                    // auto-refreshing again. Load-more is switched off again every time.
                    dataIsInView = shown;
                    listViewLayout.showData(true);
                    listViewLayout.setPullLoadEnable(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error only shows the failure view. dataIsInView is left unchanged, so
                // if nothing was shown yet the next onStart tries again.
                listViewLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * Each row is one LifeModuleBean category: an optional title bar, an optional more link, and a
     * nested grid of its modules.
     */
    private class AppsListAdapter extends BaseSimpleSmartRecyclerAdapter<LifeModuleBean, RVBaseViewHolder> {

        private int imgWidth;
        /**
         * Computed once, when the adapter is constructed. For example, Variable.WIDTH 1080,
         * Variable.DESITY 3 and 3 lines give (1080 - 612) / 3 = 156, and half of that, 78, goes to
         * the spacing decoration.
         */
        private float width = (Variable.WIDTH-204* Variable.DESITY)/appLines;
        private SparseArray<RecyclerView.ItemDecoration> mItemDecorations = new SparseArray<>();
        public AppsListAdapter(Context mContext){
            super(mContext);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
            View view = LayoutInflater.from(mContext).inflate(com.zenbefen.android.factory.modappsstyle2.R.layout.app2_life_list_item,null);
            RVBaseViewHolder viewHolder = new RVBaseViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, final  int position, boolean isItem) {

            super.onBindViewHolder(holder, position,isItem);

            RecyclerView itemList = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list);
            TextView itemName = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_name);
            View itemListLine1 = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list_line1);
            View itemListLine2 = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_list_line2);
            LinearLayout llItemTitle = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.ll_item_title);
            TextView itemNameMore = holder.retrieveView(com.zenbefen.android.factory.modappsstyle2.R.id.item_name_more);

            itemList.setLayoutManager(new GridLayoutManager(mContext, appLines));

            itemList.setPadding(0, Util.dip2px(imageMarginTop),0, Util.toDip(titleMarginBottom));

            // For example, Variable.WIDTH 1080, 3 lines and the default 0.3 give 1080 / 3 * 0.3 =
            // 108 px square icons.
            imgWidth = (int)(Variable.WIDTH/appLines * moduleIconPercent);
            // The title bar and name show only when showModuleSort is exactly "1" (the default is
            // ""), tinted with attrs/listBackground. Both divider lines are hidden either way.
            if (!showModuleSort.equals("1")) {
                llItemTitle.setVisibility(View.GONE);
                itemName.setVisibility(View.GONE);
                itemListLine1.setVisibility(View.GONE);
                itemListLine2.setVisibility(View.GONE);
            }
            else {
                llItemTitle.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));
                itemName.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));
            }
            itemListLine1.setVisibility(View.GONE);
            itemListLine2.setVisibility(View.GONE);

            final LifeModuleBean bean = items.get(position);

            itemName.setTextColor(list_title_color);
            itemName.setTextSize(list_title_font);
            itemName.setText(bean.getName());

            // The more link shows only when the category has a module_outlink, and the click
            // handler checks it again before navigating.
            if (TextUtils.isEmpty(bean.getModule_outlink())) {
                itemNameMore.setVisibility(View.GONE);
            }
            else {
                itemNameMore.setVisibility(View.VISIBLE);
            }
            itemNameMore.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    if (!TextUtils.isEmpty(bean.getModule_outlink())) {
                        Go2Util.goTo(mContext, "", bean.getModule_outlink(), "", null);
                    }
                }
            });

            List<ModuleBean> modules = bean.getModules();
            itemList.setVisibility(View.VISIBLE);
            ModAppsStyle2GridAdapter ada = new ModAppsStyle2GridAdapter(mContext, modules, imgWidth, hasModuleCustomization, module_data);

            // Adds the spacing decoration only to a RecyclerView that has none yet, so a reused
            // holder does not gain one more decoration on each bind.
            if(itemList.getItemDecorationCount()>0){
                if(itemList.getItemDecorationAt(0)==null)
                    itemList.addItemDecoration(new AppStyle2SpacingItemDecoration(appLines, (int) width/2, Util.toDip(17.0F)));
            }else{
                itemList.addItemDecoration(new AppStyle2SpacingItemDecoration(appLines, (int) width/2, Util.toDip(17.0F)));
            }

            itemList.setAdapter(ada);
        }
    }
}
