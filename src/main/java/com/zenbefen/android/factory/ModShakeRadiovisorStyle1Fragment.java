/*
 * Shows a two-tab screen of activities, one tab for today and one for tomorrow. Each tab is a
 * pull-to-refresh list of two-per-row items, with a header holding up to three featured items.
 * getContentView builds the view tree once and caches it. initView creates one list per tag, and
 * initHeader appends that list's header views to parallel lists indexed by tab. Choosing a tab, by
 * a title button or a swipe, goes through scrollLine. scrollLine sets current_selection and
 * refreshes through onLoadMore, which also calls getDailyData for the header. Every request takes
 * its time window from urlAddTimestamp, and each reply handler keeps the tab index it was sent
 * for. Taps on items go through jumpNext, which only acts on the first tab.
 */
package com.zenbefen.android.factory;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ShakeRadiovisorBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.shakestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShakeRadiovisorJsonUtil;
import com.zenbefen.android.factory.util.ShakeRadiovisorUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.ShakeRadiovisorCheckPasswordView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * Each list created in initView gets this fragment as its load callback through setListLoadCall.
 * scrollLine calls onLoadMore directly when a tab is chosen.
 */
public class ModShakeRadiovisorStyle1Fragment extends BaseSimpleFragment implements DataLoadListener {

    /**
     * The inflated tree is built on the first getContentView call and reused on later calls, so
     * every field filled during that first call stays valid for the fragment's lifetime.
     */
    private View mContentView;
    /**
     * Holds one ListViewLayout per entry of tagList: index 0 is today and index 1 is tomorrow. The
     * index matches the ViewPager page, current_selection and every per-tab header list below.
     */
    private ArrayList<View> listViews = new ArrayList<>();
    /**
     * Written only by scrollLine. It is read by urlAddTimestamp, setTitleData, setState, jumpNext
     * and the "more" click handler, so all of them follow whichever tab was selected last.
     */
    private int current_selection = 0;
    /**
     * The two colors trade places in scrollLine. The selected label is drawn in navBarBackground
     * and the unselected one in titleColor.
     */
    private int navBarBackground;
    private int titleColor;
    private View titleView;
    private RelativeLayout list_titleview_main_rl;
    private TextView list_titleview_left_bg;
    private TextView list_titleview_left_tv;
    private TextView list_titleview_right_bg;
    private TextView list_titleview_right_tv;

    /**
     * Each header list below holds one entry per tab. initHeader appends them in the same order as
     * listViews, so get(current_selection) reaches the header of the visible page.
     */
    private ArrayList<LinearLayout> list_recommend_lls;
    private ArrayList<RelativeLayout> list_recommend_title_lls;
    private ArrayList<TextView> list_recommend_tips;
    private ArrayList<TextView> list_recommend_title_more_tvs;

    /**
     * Views of the first featured slot, one per tab, filled by setTitleData from the first item of
     * the header reply.
     */
    private ArrayList<RelativeLayout> list_recommend1_rls;
    private ArrayList<ImageView> list_recommend1_ivs;
    private ArrayList<TextView> list_recommend1_states;
    private ArrayList<TextView> list_recommend1_titles;
    private ArrayList<TextView> list_recommend1_times;

    /**
     * Views of the second featured slot. setTitleData hides them when the header reply has fewer
     * than two items.
     */
    private ArrayList<RelativeLayout> list_recommend2_rls;
    private ArrayList<ImageView> list_recommend2_ivs;
    private ArrayList<TextView> list_recommend2_states;
    private ArrayList<TextView> list_recommend2_titles;
    private ArrayList<TextView> list_recommend2_times;

    /**
     * Views of the third featured slot. setTitleData hides them when the header reply has fewer
     * than three items.
     */
    private ArrayList<RelativeLayout> list_recommend3_rls;
    private ArrayList<ImageView> list_recommend3_ivs;
    private ArrayList<TextView> list_recommend3_states;
    private ArrayList<TextView> list_recommend3_titles;
    private ArrayList<TextView> list_recommend3_times;

    /**
     * Views of the section above the main list. onLoadMore shows or hides list_daily_lls, and
     * setTitleData shows or hides list_daily_top_lines together with the featured block.
     */
    private ArrayList<View> list_daily_top_lines;
    private ArrayList<LinearLayout> list_daily_lls;
    private ArrayList<RelativeLayout> list_daily_title_lls;
    private ArrayList<TextView> list_daily_tips;
    private ViewPager viewPager;
    /**
     * Read from the module attrs, with "0" when the attribute is absent. It picks the turn-prize
     * screen over the shake screen in jumpNext, and it is passed on to the password dialog.
     */
    private boolean isShakeTurnPrize = false;


    /**
     * Builds the content once, then on every call registers with LoginUtil and detaches the cached
     * view from any previous parent before returning it.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.shake_list_layout, null);
            viewPager = mContentView.findViewById(R.id.viewpager);

            // Both colors come from the app-wide config with defaults, white for the background
            // and black for the title. They must be read before initMyActionBar, whose call to
            // scrollLine uses them.
            navBarBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff");
            titleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#000000");
            mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            // The order matters. initView creates listViews and the header lists, and
            // initMyActionBar then calls scrollLine, which loads listViews.get(current_selection).
            // setListener needs the title labels that initMyActionBar inflates.
            initBaseViews(mContentView);
            initView();
            initMyActionBar();
            setListener();

            isShakeTurnPrize = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShakeTurnPrize", "0"));
            // The bottom padding keeps the content clear of the menu. Inside a "more" module it is
            // 0. Otherwise it is menuActualHeight, falling back to menuHeight and then 0,
            // converted by Util.toDip. For example, a config with only menuHeight 50 pads by
            // Util.toDip(50).
            boolean isMoreModule = ConfigureUtils.isMoreModule(sign);
            int height;
            if (isMoreModule) {
                height = 0;
            } else {
                int menuActualHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
                height = Util.toDip(menuActualHeight);
            }
            mContentView.setPadding(0, 0, 0, height);
        }

        LoginUtil.getInstance(mContext).register(this);
        // On later calls the cached view may still be attached to the container from an earlier
        // creation. Adding a view that already has a parent throws IllegalStateException, so it is
        // removed first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Loads the header's featured items (act_type=1) for the current tab's time window and passes
     * them to setTitleData. It runs only from a refresh in onLoadMore, side by side with the main
     * list request.
     */
    private void getDailyData() {
        String url = ConfigureUtils.getUrl(api_data, "activity_list") + "&act_type=1";
        url = urlAddTimestamp(url);
        // The tab index is saved when the request is sent, so each callback can tell whether the
        // user has since switched tabs.
        final int selection = current_selection;

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // setTitleData fills the page shown now, so a reply for a page left since is dropped.
                if (selection != current_selection) {
                    return;
                }
                ArrayList<ShakeRadiovisorBean> informationBeans = new ArrayList<>();
                // An invalid reply leaves the list empty, and setTitleData then hides the featured
                // block and its divider.
                if (ValidateHelper.isHogeValidData(mContext, json, false)) {
                    informationBeans = ShakeRadiovisorJsonUtil.getActList(json);
                }
                setTitleData(informationBeans);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                ValidateHelper.showFailureError(mActivity, arg0);
                // The failure toast is shown regardless of tab, but the header is only cleared
                // when it still belongs to the visible page.
                if (selection == current_selection) {
                    setTitleData(null);
                }
            }
        });
    }

    /**
     * Adds a start and end time that depend on the current tab. Tab 0 spans getTimestamp(0) to
     * getTimestamp(1), and tab 1 spans getTimestamp(1) to getTimestamp(2), so the two windows
     * share one boundary. Any other selection value returns an empty string.
     */
    private String urlAddTimestamp(String url) {
        String tempUrl = "";
        switch (current_selection) {
            case 0:
                tempUrl = url + "&start_time=" + ShakeRadiovisorUtils.getTimestamp(0) + "&end_time=" + ShakeRadiovisorUtils.getTimestamp(1);
                break;
            case 1:
                tempUrl = url + "&start_time=" + ShakeRadiovisorUtils.getTimestamp(1) + "&end_time=" + ShakeRadiovisorUtils.getTimestamp(2);
        }
        return tempUrl;
    }


    /**
     * The two title buttons move the pager with a smooth scroll. ViewPager then reports the new
     * page to onPageSelected, so taps and swipes both reach scrollLine and reload through the same
     * path.
     */
    private void setListener() {
        //左侧标题按钮监听
        list_titleview_left_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the tab already shown does nothing, so it does not reload.
                if (current_selection == 0) {
                    return;
                }
                viewPager.setCurrentItem(0, true);
            }
        });

        //右侧标题按钮监听
        list_titleview_right_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same guard for the right-hand tab.
                if (current_selection == 1) {
                    return;
                }
                viewPager.setCurrentItem(1, true);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {//当前页面、及位置偏移百分比
            }

            @Override
            public void onPageSelected(int i) {//当前第几个页面被选中：
                scrollLine(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {//0为什么都没做；1正在滑动；2滑动完毕
            }
        });
    }

    @Override
    public void onDestroy() {
        // The unregister call pairs with the register in getContentView, so LoginUtil no longer
        // calls back into a destroyed fragment.
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /**
     * Replaces the action bar's default title with the segmented switch. titleView must already be
     * inflated by initMyActionBar, or setLayoutParams would fail on null. The switch is centred,
     * as wide as the screen minus 40dp and 29dp tall.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.removeTitleViews();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH - Util.toDip(40.0F), Util.toDip(29.0F));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleView.setLayoutParams(lp);
        actionBar.setTitleView(titleView);
    }

    /**
     * The tab labels, "today" and "tomorrow". Its size sets how many pages initView creates, and
     * each index is a tab number used throughout the class.
     */
    private ArrayList<String> tagList = new ArrayList<String>() {
        private static final long serialVersionUID = 1L;

        {
            add("今天");
            add("明天");
        }
    };

    /**
     * Inflates the segmented title switch and sizes it 200dp wide, with each of the four child
     * views half that width. It then styles the switch and highlights the initially selected tab.
     */
    private void initMyActionBar() {
        titleView = mLayoutInflater.inflate(R.layout.shake_list_titleview, null);
        list_titleview_main_rl = (RelativeLayout) titleView.findViewById(R.id.list_titleview_main_rl);
        int parseColor = titleColor;

        int measuredWidth = Util.dip2px(100 * 2);
        ViewGroup.LayoutParams layoutParams = list_titleview_main_rl.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).width = measuredWidth;
        list_titleview_main_rl.setLayoutParams(layoutParams);

        list_titleview_left_bg = (TextView) titleView.findViewById(R.id.list_titleview_left_bg);
        list_titleview_left_tv = (TextView) titleView.findViewById(R.id.list_titleview_left_tv);
        list_titleview_right_bg = (TextView) titleView.findViewById(R.id.list_titleview_right_bg);
        list_titleview_right_tv = (TextView) titleView.findViewById(R.id.list_titleview_right_tv);

        // getLayoutParams returns the live params object, and these views are not yet attached or
        // laid out. Changing width in place therefore takes effect when they are first measured,
        // without a setLayoutParams call.
        ViewGroup.LayoutParams layoutParams1 = list_titleview_left_bg.getLayoutParams();
        layoutParams1.width = measuredWidth / 2;
        ViewGroup.LayoutParams layoutParams2 = list_titleview_left_tv.getLayoutParams();
        layoutParams2.width = measuredWidth / 2;
        ViewGroup.LayoutParams layoutParams3 = list_titleview_right_bg.getLayoutParams();
        layoutParams3.width = measuredWidth / 2;
        ViewGroup.LayoutParams layoutParams4 = list_titleview_right_tv.getLayoutParams();
        layoutParams4.width = measuredWidth / 2;
        list_titleview_left_tv.setText(tagList.get(0));
        list_titleview_right_tv.setText(tagList.get(1));

        // The container and both highlight backgrounds get shapes built with the title color. Only
        // one highlight is visible at a time, chosen by scrollLine.
        list_titleview_main_rl.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(50, -1, 0.0, 2, parseColor));
        list_titleview_left_bg.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(50, parseColor, 1.0, 0, -1));
        list_titleview_right_bg.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(50, parseColor, 1.0, 0, -1));

        // Applies the starting highlight and triggers the first load of the starting tab.
        scrollLine(current_selection);
    }


    // 点击上面的切换按钮的动画
    private void scrollLine(int position) {
        TextView textView = null;
        TextView textView2 = null;
        switch (position) {
            case 0:
                list_titleview_left_tv.setTextColor(navBarBackground);
                list_titleview_right_tv.setTextColor(titleColor);
                textView = list_titleview_left_bg;
                textView2 = list_titleview_right_bg;
                break;
            case 1:
                textView = list_titleview_right_bg;
                textView2 = list_titleview_left_bg;
                list_titleview_left_tv.setTextColor(titleColor);
                list_titleview_right_tv.setTextColor(navBarBackground);
                break;
        }
        // current_selection is set before the refresh. urlAddTimestamp and the saved selection in
        // the callbacks then use the new tab's time window and index.
        current_selection = position;
        Util.setVisibility(textView, View.VISIBLE);
        Util.setVisibility(textView2, View.GONE);
        Animation animation = new TranslateAnimation(textView2.getLeft(), textView.getLeft(), 0, 0);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setDuration(500);
        //重新刷新数据
        onLoadMore((DataListView) listViews.get(current_selection), true);
    }


    /**
     * Builds one list page per tag, each with its own two-column adapter and its own header.
     * Pull-to-load-more starts off, and onLoadMore turns it on once a full page arrives.
     */
    private void initView() {
        listViews.clear();

        // The header lists are recreated here and listViews was just cleared, so both start empty.
        // The initHeader calls in the loop below then keep their indexes aligned with the pages.
        initLists();
        //隐藏正在加载
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
        for (int i = 0; i < tagList.size(); i++) {
            ListViewLayout xListView = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(0), true, module_data);
            //列表分割线的间距
            xListView.setDividerPadding(Util.toDip(1));
            xListView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            xListView.setListLoadCall(this);
            xListView.setAdapter(new ListAdapter(mContext));
            xListView.setEmptyText(Util.getString(R.string.no_data));
            xListView.setEmptyTextColor("#999999");
            xListView.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
            // Load-more stays off until a reply shows there may be more. onLoadMore sets it
            // through setPullLoadEnable.
            xListView.getListView().setPullLoadEnable(false);
            View headView = mLayoutInflater.inflate(R.layout.shake_list_header, null);
            initHeader(headView);
            xListView.setHeaderView(headView);
            listViews.add(xListView);
        }
        viewPager.setAdapter(new MyPagerAdapter(listViews));
    }


    /**
     * Creates fresh, empty per-tab header lists. It must run before any initHeader call, since
     * initHeader only appends.
     */
    private void initLists() {
        list_recommend_lls = new ArrayList<>();
        list_recommend_title_lls = new ArrayList<>();
        list_recommend_tips = new ArrayList<>();
        list_recommend_title_more_tvs = new ArrayList<>();

        list_recommend1_rls = new ArrayList<>();
        list_recommend1_ivs = new ArrayList<>();
        list_recommend1_states = new ArrayList<>();
        list_recommend1_titles = new ArrayList<>();
        list_recommend1_times = new ArrayList<>();

        list_recommend2_rls = new ArrayList<>();
        list_recommend2_ivs = new ArrayList<>();
        list_recommend2_states = new ArrayList<>();
        list_recommend2_titles = new ArrayList<>();
        list_recommend2_times = new ArrayList<>();
        list_recommend3_rls = new ArrayList<>();
        list_recommend3_ivs = new ArrayList<>();
        list_recommend3_states = new ArrayList<>();
        list_recommend3_titles = new ArrayList<>();
        list_recommend3_times = new ArrayList<>();

        list_daily_top_lines = new ArrayList<>();
        list_daily_lls = new ArrayList<>();
        list_daily_title_lls = new ArrayList<>();
        list_daily_tips = new ArrayList<>();
    }

    /**
     * Looks up one page's header views and appends each to its per-tab list. It runs once per
     * page, in page order, so the new entries land at that page's index.
     */
    private void initHeader(View headView) {
        LinearLayout list_recommend_ll = (LinearLayout) headView.findViewById(R.id.list_recommend_ll);
        list_recommend_lls.add(list_recommend_ll);
        RelativeLayout list_recommend_title_ll = (RelativeLayout) headView.findViewById(R.id.list_recommend_title_ll);
        list_recommend_title_lls.add(list_recommend_title_ll);
        TextView list_recommend_tip = (TextView) headView.findViewById(R.id.list_recommend_tip);
        list_recommend_tips.add(list_recommend_tip);
        TextView list_recommend_title_more_tv = (TextView) headView.findViewById(R.id.list_recommend_title_more_tv);
        list_recommend_title_more_tvs.add(list_recommend_title_more_tv);

        RelativeLayout list_recommend1_rl = (RelativeLayout) headView.findViewById(R.id.list_recommend1_rl);
        list_recommend1_rls.add(list_recommend1_rl);
        ImageView list_recommend1_iv = (ImageView) headView.findViewById(R.id.list_recommend1_iv);
        list_recommend1_ivs.add(list_recommend1_iv);
        TextView list_recommend1_state = (TextView) headView.findViewById(R.id.list_recommend1_state);
        list_recommend1_states.add(list_recommend1_state);
        TextView list_recommend1_title = (TextView) headView.findViewById(R.id.list_recommend1_title);
        list_recommend1_titles.add(list_recommend1_title);
        TextView list_recommend1_time = (TextView) headView.findViewById(R.id.list_recommend1_time);
        list_recommend1_times.add(list_recommend1_time);

        RelativeLayout list_recommend2_rl = (RelativeLayout) headView.findViewById(R.id.list_recommend2_rl);
        list_recommend2_rls.add(list_recommend2_rl);
        ImageView list_recommend2_iv = (ImageView) headView.findViewById(R.id.list_recommend2_iv);
        list_recommend2_ivs.add(list_recommend2_iv);
        TextView list_recommend2_state = (TextView) headView.findViewById(R.id.list_recommend2_state);
        list_recommend2_states.add(list_recommend2_state);
        TextView list_recommend2_title = (TextView) headView.findViewById(R.id.list_recommend2_title);
        list_recommend2_titles.add(list_recommend2_title);
        TextView list_recommend2_time = (TextView) headView.findViewById(R.id.list_recommend2_time);
        list_recommend2_times.add(list_recommend2_time);

        RelativeLayout list_recommend3_rl = (RelativeLayout) headView.findViewById(R.id.list_recommend3_rl);
        list_recommend3_rls.add(list_recommend3_rl);
        ImageView list_recommend3_iv = (ImageView) headView.findViewById(R.id.list_recommend3_iv);
        list_recommend3_ivs.add(list_recommend3_iv);
        TextView list_recommend3_state = (TextView) headView.findViewById(R.id.list_recommend3_state);
        list_recommend3_states.add(list_recommend3_state);
        TextView list_recommend3_title = (TextView) headView.findViewById(R.id.list_recommend3_title);
        list_recommend3_titles.add(list_recommend3_title);
        TextView list_recommend3_time = (TextView) headView.findViewById(R.id.list_recommend3_time);
        list_recommend3_times.add(list_recommend3_time);

        View list_daily_top_line = headView.findViewById(R.id.list_daily_top_line);
        list_daily_top_lines.add(list_daily_top_line);
        LinearLayout list_daily_ll = (LinearLayout) headView.findViewById(R.id.list_daily_ll);
        list_daily_lls.add(list_daily_ll);
        RelativeLayout list_daily_title_ll = (RelativeLayout) headView.findViewById(R.id.list_daily_title_ll);
        list_daily_title_lls.add(list_daily_title_ll);
        TextView list_daily_tip = (TextView) headView.findViewById(R.id.list_daily_tip);
        list_daily_tips.add(list_daily_tip);
    }


    @Override
    public void onLoadMore(DataListView xListLayout, final boolean isRefresh) {
        DataListAdapter adapter = xListLayout.getAdapter();
        int offset = 0;
        if (!isRefresh) {
            // On a load-more, the offset is the number of loaded items, not getCount(), which
            // counts rows of two.
            offset = adapter.getItems().size();
        } else {
            //刷新 加载标题下面的每一天
            getDailyData();
        }
        // The offset goes in before urlAddTimestamp adds the time window. For example, a load-more
        // after 12 loaded items requests offset=12 within the current tab's window.
        final String url = ConfigureUtils.getUrl(api_data, "activity_list") + "&offset=" + offset + "&act_type=0";
        // The tab index is saved here so the reply updates the header section of the page that
        // asked, even if the user has switched since.
        final int selection = current_selection;
        mDataRequestUtil.request(
                urlAddTimestamp(url)
                , new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String json) {
                        try {
                            if (ValidateHelper.isHogeValidData(mContext, json, false)) {
                                Util.setVisibility(list_daily_lls.get(selection), View.VISIBLE);

                                ArrayList<ShakeRadiovisorBean> informationBeans = ShakeRadiovisorJsonUtil.getActList(json);

                                // On refresh the old items are cleared only when new ones arrived.
                                // A refresh that returns an empty valid list keeps the previous
                                // items.
                                if (informationBeans != null && informationBeans.size() > 0) {
                                    if (isRefresh) {
                                        adapter.clearData();
                                        xListLayout.updateRefreshTime();
                                    }
                                    adapter.appendData(informationBeans);
                                    xListLayout.setRefreshTime(System.currentTimeMillis() + "");
                                } else {
                                    if (!isRefresh) {
                                        showToast(Util.getString(R.string.no_more_data), 0);
                                    }
                                }
                                // Load-more is offered only when this reply had at least 10 items,
                                // taken as a full page. For example, 7 items turn it off and 10
                                // keep it on.
                                xListLayout.setPullLoadEnable(informationBeans != null && informationBeans.size() >= 10);
                            } else {
                                // An invalid reply on refresh empties the list and hides the
                                // section above it. On load-more the loaded items stay and only
                                // further loading is turned off.
                                if (isRefresh) {
                                    adapter.clearData();
                                    Util.setVisibility(list_daily_lls.get(selection), View.GONE);
                                    xListLayout.updateRefreshTime();
                                }
                                xListLayout.setPullLoadEnable(false);
                            }
                        } catch (Exception e) {
                            // 解析失败时仍按下面的列表状态显示
                        } finally {
                            // The final display is decided here even after a parse exception. With
                            // no rows, the page shows the empty state only if the featured block
                            // is also hidden. Otherwise the header stays visible over an empty
                            // list. The featured block's visibility is read as it stands when this
                            // reply arrives, and getDailyData's reply may land before or after it.
                            if (adapter.getCount() < 1) {
                                Util.setVisibility(list_daily_lls.get(selection), View.GONE);
                                if (list_recommend_lls.get(selection).getVisibility() == View.GONE) {
                                    ((ListViewLayout) listViews.get(selection)).showEmpty();
                                } else {
                                    xListLayout.showData(true);
                                }
                            } else {
                                xListLayout.showData(true);
                            }
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String arg0) {
                        // A network error leaves the loaded items in place and shows the list's
                        // failure state.
                        xListLayout.showFailure();
                        ValidateHelper.showFailureError(mActivity, arg0);
                    }
                });
    }

    /**
     * Fills the current tab's featured block from the first three items and hides slots with no
     * item. A null or empty list hides the block and its divider. Callers check that the reply
     * still belongs to the visible tab, because every view here is picked by current_selection.
     */
    private void setTitleData(final ArrayList<ShakeRadiovisorBean> recommendBean) {
        if (recommendBean != null && recommendBean.size() > 0) {
            //设置推荐栏显示状态
            int recommend1_w = Variable.WIDTH - Util.dip2px(24);
            // The featured image size keeps a 704:260 ratio at the screen width minus 24dp. For
            // example, on a 1080px screen where 24dp is 72px, the width is 1008 and the height is
            // 1008*260/704 = 372.
            int recommend1_h = recommend1_w * 260 / 704;
            setState(recommendBean.get(0), list_recommend1_states.get(current_selection));
            list_recommend1_titles.get(current_selection).setText(recommendBean.get(0).getBrief());
            String time1_start_time = TextUtils.isEmpty(recommendBean.get(0).getCo_time_starttime()) ? "" : (recommendBean.get(0).getCo_time_starttime());
            String time1_end_time = TextUtils.isEmpty(recommendBean.get(0).getCo_time_endtime()) ? "" : (recommendBean.get(0).getCo_time_endtime());
            list_recommend1_times.get(current_selection).setText(time1_start_time + "-" + time1_end_time);
            // Only a null picture falls back to the default logo. Any non-null value is passed on
            // to loadImage.
            if (recommendBean.get(0).getIndexpic() != null) {//显示图片
                ShakeRadiovisorUtils.loadImage(mContext, recommendBean.get(0).getIndexpic(), list_recommend1_ivs.get(current_selection), recommend1_w, recommend1_h, 0);
            } else {//显示默认图片
                list_recommend1_ivs.get(current_selection).setImageResource(R.drawable.default_logo_50);
            }
            Util.setVisibility(list_recommend_lls.get(current_selection), View.VISIBLE);
            Util.setVisibility(list_daily_top_lines.get(current_selection), View.VISIBLE);
            // Each call replaces the click listener, so a tap always opens the item from the
            // latest header reply.
            list_recommend_lls.get(current_selection).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpNext(recommendBean.get(0));
                }
            });
            if (recommendBean.size() > 1) {
                setState(recommendBean.get(1), list_recommend2_states.get(current_selection));
                list_recommend2_titles.get(current_selection).setText((recommendBean.get(1).getBrief()));
                String time2_start_time = TextUtils.isEmpty(recommendBean.get(1).getCo_time_starttime()) ? "" : (recommendBean.get(1).getCo_time_starttime());
                String time2_end_time = TextUtils.isEmpty(recommendBean.get(1).getCo_time_endtime()) ? "" : (recommendBean.get(1).getCo_time_endtime());
                list_recommend2_times.get(current_selection).setText(time2_start_time + "-" + time2_end_time);
                if (recommendBean.get(1).getIndexpic() != null) {//显示图片
                    ShakeRadiovisorUtils.loadImage(mContext, recommendBean.get(1).getIndexpic(), list_recommend2_ivs.get(current_selection), recommend1_w, recommend1_h, 0);
                } else {//显示默认图片
                    ThemeUtil.setImageResource(list_recommend2_ivs.get(current_selection), R.drawable.default_logo_50);
                }
                Util.setVisibility(list_recommend2_rls.get(current_selection), View.VISIBLE);
                list_recommend2_rls.get(current_selection).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpNext(recommendBean.get(1));
                    }
                });
            } else {
                Util.setVisibility(list_recommend2_rls.get(current_selection), View.GONE);
            }
            if (recommendBean.size() > 2) {
                final ShakeRadiovisorBean three_bean = recommendBean.get(2);
                setState(three_bean, list_recommend3_states.get(current_selection));
                list_recommend3_titles.get(current_selection).setText((three_bean.getBrief()));
                String time3_start_time = TextUtils.isEmpty(three_bean.getCo_time_starttime()) ? "" : (three_bean.getCo_time_starttime());
                String time3_end_time = TextUtils.isEmpty(three_bean.getCo_time_endtime()) ? "" : (three_bean.getCo_time_endtime());
                list_recommend3_times.get(current_selection).setText(time3_start_time + "-" + time3_end_time);
                if (three_bean.getIndexpic() != null) {//显示图片
                    ShakeRadiovisorUtils.loadImage(mContext, three_bean.getIndexpic(), list_recommend3_ivs.get(current_selection), recommend1_w, recommend1_h, 0);
                } else {//显示默认图片
                    ThemeUtil.setImageResource(list_recommend3_ivs.get(current_selection), R.drawable.default_logo_50);
                }
                Util.setVisibility(list_recommend3_rls.get(current_selection), View.VISIBLE);
                list_recommend3_rls.get(current_selection).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpNext(three_bean);
                    }
                });
            } else {
                Util.setVisibility(list_recommend3_rls.get(current_selection), View.GONE);
            }

            // The "more" link appears only when the reply holds more than the three items shown.
            // When hidden it uses INVISIBLE, so the title row keeps its layout.
            if (recommendBean.size() > 3) {//大于3才显示
                Util.setVisibility(list_recommend_title_more_tvs.get(current_selection), View.VISIBLE);
                list_recommend_title_more_tvs.get(current_selection).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        // current_selection is read when the link is tapped, so the detail screen
                        // receives the tab shown at that moment.
                        b.putInt("recommendType", current_selection);
                        Go2Util.startDetailActivity(mContext, sign, "ShakeRadiovisorRecommend", null, b);
                    }
                });
            } else {
                Util.setVisibility(list_recommend_title_more_tvs.get(current_selection), View.INVISIBLE);
            }
        } else {
            Util.setVisibility(list_recommend_lls.get(current_selection), View.GONE);
            Util.setVisibility(list_daily_top_lines.get(current_selection), View.GONE);
        }
    }

    /**
     * Handles a tap on an activity. Only tab 0 acts, and taps on the tomorrow tab do nothing. The
     * checks run in order: a null item, then an external link, then a password requirement, then
     * the activity status, then login. If all pass, the item's data is bundled and the interaction
     * screen opens.
     */
    protected void jumpNext(final ShakeRadiovisorBean bean) {
        switch (current_selection) {
            case 0://今天进行的
                if (bean == null) {
                    return;
                }
                // An external link is opened directly and skips the password, status and login
                // checks.
                if (!TextUtils.isEmpty(bean.getOutlink())) {//外链接,直接跳转
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null), bean.getOutlink(), "", null);
                } else {
                    // Password-protected activities go to the password dialog after a login check.
                    // This path skips the status checks below.
                    if (TextUtils.equals("1", bean.getNeed_attend_password())) {//需要口令
                        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {//未登录先提示登录
                            CustomToast.showToast(mContext, "请先登录", 0);
                            //500毫秒后自动弹出登陆
                            new Handler() {
                                @Override
                                public void handleMessage(Message message) {
                                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                                }
                            }.sendEmptyMessageDelayed(0, 500);//0.5秒后再执行登陆操作
                        } else {
                            showCheckView(bean.getBrief(), bean.getId());
                        }
                    } else {
                        // Status "1090" shows the not-started message and status "1100" the ended
                        // message. Either one stops before the login check.
                        if (TextUtils.equals("1090", bean.getAct_do_status())) {
                            showToast("活动还没有开始", 0);
                            return;
                        } else if (TextUtils.equals("1100", bean.getAct_do_status())) {
                            showToast("活动已经结束了", 0);
                            return;
                        }
                        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {//未登录先提示登录
                            CustomToast.showToast(mContext, "请先登录", 0);
                            //500毫秒后自动弹出登陆
                            new Handler() {
                                @Override
                                public void handleMessage(Message message) {
                                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                                }
                            }.sendEmptyMessageDelayed(0, 500);//0.5秒后再执行登陆操作
                            return;
                        }
                        // The same id goes under three keys, presumably for screens that read
                        // different keys. The notice type is converted with -1 as the value for
                        // text that does not parse.
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_id", bean.getId());
                        bundle.putString("shake_id", bean.getId());
                        bundle.putString("shake_activity_title", bean.getBrief());
                        bundle.putString("shake_activity_id", bean.getId());
                        bundle.putString("co_attend_password", bean.getCo_attend_password());
                        if (!TextUtils.isEmpty(bean.getNotice_type())) {
                            bundle.putInt("shake_notice_type", ConvertUtils.toInt(bean.getNotice_type(), -1));
                        }
                        if (!TextUtils.isEmpty(bean.getCo_request_probality())) {
                            bundle.putString("co_request_probality", bean.getCo_request_probality());
                        }
                        if (bean.getUnaward_feedbacks() != null && bean.getUnaward_feedbacks().size() > 0) {
                            bundle.putStringArrayList("shake_unaward_feedback", bean.getUnaward_feedbacks());
                        }
                        // isShakeTurnPrize decides which of the two screens gets this same bundle.
                        if (isShakeTurnPrize) {//大转盘
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ShakeTurnPrize", null), "", "", bundle);
                        } else {//摇一摇
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ShakeRadiovisorInteraction", null), "", "", bundle);
                        }
                    }
                }
                break;
            case 1://明天将要进行的
                break;
            default:
                break;
        }
    }


    /**
     * Sets an item's status label. Tab 0 shows the status text on a background from the item's
     * colour string at 80% alpha. Tab 1 hides the label. A null view or item leaves everything
     * unchanged.
     */
    private void setState(ShakeRadiovisorBean bean, TextView state) {
        if (state != null && bean != null) {
            switch (current_selection) {
                case 0://今天进行的
                    state.setVisibility(View.VISIBLE);

                    //设置状态的内容
                    state.setText(bean.getAct_do_msg());
                    // An empty colour leaves the current background as it is. A string that
                    // Color.parseColor rejects throws, and the exception is caught, so a bad
                    // colour only skips the recolouring.
                    if (!TextUtils.isEmpty(bean.getAct_do_color())) {
                        try {
                            int color = Color.parseColor(bean.getAct_do_color());
                            state.setBackgroundColor(color);
                            state.setAlpha(0.8f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1://明天将要进行的
                    state.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens a non-cancelable dialog with the password view at 77% of screen width. For example, a
     * 1080px screen gives 831px. The dialog closes only when the view reports goFinish.
     */
    private void showCheckView(String activity_name, String activity_id) {
        final ShakeRadiovisorCheckPasswordView view = new ShakeRadiovisorCheckPasswordView(mActivity, sign, activity_name, activity_id, isShakeTurnPrize);
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (Variable.WIDTH * 0.77), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        dialog.show();
        // setFilters runs 200ms after show rather than right away.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setFilters();
            }
        }, 200);
        view.setOnCheckListener(new ShakeRadiovisorCheckPasswordView.OnCheckListener() {
            @Override
            public void goFinish() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void stopLoading(boolean isTimeOut) {
            }
        });
    }

    /**
     * Caches the views of one row, which holds two cells: the left cell for an even item and the
     * right cell for the next one.
     */
    class ListViewHolder {
        LinearLayout item_content1_ll;
        ImageView list_item_iv1;
        TextView item_state1;
        TextView item_title1;
        TextView item_time1;
        LinearLayout item_content2_ll;
        ImageView list_item_iv2;
        TextView item_state2;
        TextView item_title2;
        TextView item_time2;
    }

    // 每行显示两个活动
    class ListAdapter extends DataListAdapter {
        /**
         * The adapter keeps its own context for loading images. Inflation uses the fragment's
         * inflater.
         */
        private Context mContext;
        /**
         * Each cell image is half the screen minus 15dp wide, with a 345:240 ratio. For example,
         * on a 1080px screen where 15dp is 45px, the width is 495 and the height is 495*240/345 =
         * 344.
         */
        private int width;
        private int height;

        public ListAdapter(Context context) {
            mContext = context;
            width = Variable.WIDTH / 2 - Util.dip2px(15);
            height = width * 240 / 345;
        }

        /**
         * Counts rows, not items: half the items, rounded up. For example, 5 items make 3 rows.
         * onLoadMore therefore uses getItems().size() for its offset.
         */
        @Override
        public int getCount() {
            return items.size() % 2 == 0 ? (items.size() / 2) : (items.size() / 2 + 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ListViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so the view lookups happen only
            // once per row view.
            if (convertView == null) {
                holder = new ListViewHolder();
                convertView = ModShakeRadiovisorStyle1Fragment.this.mLayoutInflater.inflate(R.layout.shake_list_item, null);
                holder.item_content1_ll = (LinearLayout) convertView.findViewById(R.id.item_content1_ll);
                holder.list_item_iv1 = (ImageView) convertView.findViewById(R.id.list_item_iv1);
                holder.item_state1 = (TextView) convertView.findViewById(R.id.item_state1);
                holder.item_title1 = (TextView) convertView.findViewById(R.id.item_title1);
                holder.item_time1 = (TextView) convertView.findViewById(R.id.item_time1);
                holder.item_content2_ll = (LinearLayout) convertView.findViewById(R.id.item_content2_ll);
                holder.list_item_iv2 = (ImageView) convertView.findViewById(R.id.list_item_iv2);
                holder.item_state2 = (TextView) convertView.findViewById(R.id.item_state2);
                holder.item_title2 = (TextView) convertView.findViewById(R.id.item_title2);
                holder.item_time2 = (TextView) convertView.findViewById(R.id.item_time2);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }

            // Row position p shows items 2p and 2p+1. For example, with 5 items, row 2 shows item
            // 4 on the left. Index 5 is not below 5, so the right cell stays empty.
            final ShakeRadiovisorBean bean_click = (ShakeRadiovisorBean) items.get(position * 2);
            ShakeRadiovisorBean bean = null;
            if (position * 2 + 1 < items.size()) {
                bean = (ShakeRadiovisorBean) items.get(position * 2 + 1);
            }

            // A null item hides its cell with INVISIBLE rather than GONE, so the other cell keeps
            // its half of the row.
            if (bean_click != null) {
                ShakeRadiovisorUtils.loadImage(mContext, bean_click.getIndexpic(), holder.list_item_iv1, width, height, 0);
                setState(bean_click, holder.item_state1);
                holder.item_title1.setText(TextUtils.isEmpty(bean_click.getBrief()) ? "" : (bean_click.getBrief()));
                String time1_start_time = TextUtils.isEmpty(bean_click.getCo_time_starttime()) ? "" : (bean_click.getCo_time_starttime());
                String time1_end_time = TextUtils.isEmpty(bean_click.getCo_time_endtime()) ? "" : (bean_click.getCo_time_endtime());
                holder.item_time1.setText(time1_start_time + "-" + time1_end_time);
                Util.setVisibility(holder.item_content1_ll, View.VISIBLE);
                // Listeners are set on every bind, so a recycled row always opens the item it
                // currently shows.
                holder.item_content1_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpNext(bean_click);
                    }
                });
            } else {
                Util.setVisibility(holder.item_content1_ll, View.INVISIBLE);
            }

            if (bean != null) {
                final ShakeRadiovisorBean bean_click2 = bean;
                ShakeRadiovisorUtils.loadImage(mContext, bean.getIndexpic(), holder.list_item_iv2, width, height, 0);
                setState(bean, holder.item_state2);
                holder.item_title2.setText(TextUtils.isEmpty(bean.getBrief()) ? "" : (bean.getBrief()));
                String time1_start_time2 = TextUtils.isEmpty(bean.getCo_time_starttime()) ? "" : (bean.getCo_time_starttime());
                String time1_end_time2 = TextUtils.isEmpty(bean.getCo_time_endtime()) ? "" : (bean.getCo_time_endtime());
                holder.item_time2.setText(time1_start_time2 + "-" + time1_end_time2);
                Util.setVisibility(holder.item_content2_ll, View.VISIBLE);
                holder.item_content2_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpNext(bean_click2);
                    }
                });
            } else {
                // The missing right cell of an odd final row is hidden the same way, and the left
                // cell keeps its width.
                Util.setVisibility(holder.item_content2_ll, View.INVISIBLE);
            }
            return convertView;
        }
    }
}
