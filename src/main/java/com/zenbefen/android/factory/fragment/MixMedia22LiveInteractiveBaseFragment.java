/*
 * Builds the common screen for a live interactive page. It inflates a layout that a subclass
 * supplies, reads the channel, program and date values from the arguments, and links a three-title
 * tab indicator to a ViewPager holding program, chat and album pages. It then loads the channel
 * list from a cached copy and from the network, and fetches the chosen channel's details, which go
 * to showData. getContentView fixes the call order: initView must find the views before the tab,
 * pager and listener setup use them. Event registration there is paired with unregistering in
 * onDestroy.
 */
package com.zenbefen.android.factory.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.MixMedia22LiveChannelAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMedia22LiveChannelBean;
import com.zenbefen.android.factory.listener.MixMedia22LiveInteractiveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.MixMedia22LiveJsonParse;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动直播基类
 */
public class MixMedia22LiveInteractiveBaseFragment extends BaseSimpleFragment implements MixMedia22LiveInteractiveListener {


    /**
     * Used only in the log line written when the channel detail request fails.
     */
    private static final String TAG = "MixMedia22LiveInteractiveBaseFragment";
    /**
     * Holds the fragment arguments, or an empty Bundle when there are none, so getContentView can
     * read keys without a null check.
     */
    protected Bundle bundle;
    /**
     * The channel logo and close buttons show one of these two layouts and hide the other.
     */
    protected LinearLayout channel_layout, program_layout;
    protected LinearLayout tablayout;
    protected MagicIndicator titleView;
    protected ViewPager viewpager;
    /**
     * Index i here must match title i in columnContent, because tapping tab i selects pager item
     * i: 0 is program, 1 is chat, 2 is album.
     */
    protected ArrayList<Fragment> fragments;
    protected ImageView live_close;
    protected MixMedia22LiveProgramFragment programFragment;
    protected MixMedia22LiveChatFragment chatFragment;
    protected MixMedia22LiveVodListFragment vodListFragment;

    protected String channel_id;
    protected CircleImageView live_channel_logo;
    /**
     * id is the channel id from the arguments and selects the starting channel in setData; a
     * non-empty program_id makes isFromOrder true.
     */
    protected String id, program_id, dates;
    protected boolean isFromOrder, isFormList;//isFormList 是否是通过列表过来的
    protected String snap;
    protected String share_url;
    /**
     * Used for both the normal and the selected title color, so titles look the same when chosen
     * and only the indicator line marks the current tab.
     */
    protected int columnDefaultColor = 0xff222222;
    private RecyclerView channel_list;
    protected MixMedia22LiveChannelAdapter adapter;
    /**
     * Menu id given to addMenu in initActionBar and matched again in onMenuClick.
     */
    private final int MENU_SHARE = 0x01;
    protected String channel_name = "", program_name = "";
    /**
     * Written only by the chat page's send callback set up in initViewPager.
     */
    protected boolean isGotoCommentPage;
    /**
     * Tab titles, and their count is the number of tabs the navigator builds.
     */
    protected ArrayList<String> columnContent = new ArrayList<String>() {
        {
            add("节目单");
            add("微互动");
            add("专辑");
        }
    };
    /**
     * Index of the channel last shown; it is kept across setData calls, so a later list with no
     * matching id reuses this position.
     */
    private int cur_channel_pos = 0;
    /**
     * Never assigned in this class, so it stays false unless a subclass sets it before
     * getContentView; it controls the preference writes and is passed to the album page.
     */
    protected boolean isAudio;
    protected String moduleId;
    /**
     * Channel list parsed from the cache; stays null when there is no cached entry or parsing
     * throws.
     */
    protected List<MixMedia22LiveChannelBean> dBItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // moduleId is read only when arguments exist; otherwise it stays null.
        if (getArguments() != null) {
            bundle = getArguments();
            moduleId = bundle.getString("module_id");
        } else {
            bundle = new Bundle();
        }
    }

    /**
     * The content view is built only on the first call; later calls return the same view, first
     * detaching it from its old parent, since a View with a parent cannot be added again. The
     * keep-screen-on flag is added on every call.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
            actionBar.setHide_actionBar(true);
            id = bundle.getString("id");
            program_id = bundle.getString("program_id");
            dates = bundle.getString("dates");
            // Example: program_id "" or null gives false, and any non-empty value gives true.
            isFromOrder = !TextUtils.isEmpty(program_id) ? true : false;
            // Computed before the audio branch below overwrites "live_play_chinnal_id" with id.
            // If this ran after that write, it would always be false for audio. It is true only
            // when an id was passed in and it differs from the channel stored last time.
            isFormList = (!TextUtils.isEmpty(id) && !TextUtils.equals(mSharedPreferenceService.get("live_play_chinnal_id", ""), id));
            initView();
            // For audio, the program and channel ids are saved to shared preferences. isFormList
            // on the next open then compares against the channel saved here.
            if (isAudio) {
                if (isFromOrder)
                    mSharedPreferenceService.put("live_play_id", program_id);
                if (!TextUtils.isEmpty(id))
                    mSharedPreferenceService.put("live_play_chinnal_id", id);
            }
            initBaseViews(mContentView);
            initTabLayout();
            initViewPager();
            setLisenter();
            getChannelListFromDB();
            // Registered once per built view and unregistered in onDestroy.
            EventUtil.getInstance().register(this);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null)
            parent.removeView(mContentView);
        return mContentView;
    }

    /**
     * Returns 0 here, so subclasses must override it with a real layout before getContentView
     * inflates.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setTitleColor(Color.WHITE);
        actionBar.setTitle("");
        actionBar.setBackView(R.drawable.navbar_icon_white_3x);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.hideDivider();
        // The share icon is built in code and added as a menu item; taps reach onMenuClick with
        // MENU_SHARE.
        ImageView view = new ImageView(mContext);
        ThemeUtil.setImageResource(view, R.drawable.live_interactive_share);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(42), SizeUtils.dp2px(44));
        view.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(19), SizeUtils.dp2px(10), SizeUtils.dp2px(19));
        view.setLayoutParams(params);
        actionBar.addMenu(MENU_SHARE, view, true);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        // share is empty in this class, so the button does nothing unless a subclass overrides it.
        if (mid == MENU_SHARE) {
            share();
        }
    }

    public void left2Right() {
    }


    protected void share() {

    }


    /**
     * Needs mContentView to be inflated already. The channel adapter starts empty and is filled by
     * setData.
     */
    protected void initView() {
        tablayout = (LinearLayout) mContentView.findViewById(R.id.live_tablayout);
        viewpager = (ViewPager) mContentView.findViewById(R.id.live_viewpager);
        live_channel_logo = (CircleImageView) mContentView.findViewById(R.id.live_channel_logo);
        live_close = (ImageView) mContentView.findViewById(R.id.live_close);
        program_layout = (LinearLayout) mContentView.findViewById(R.id.live_program_layout);
        channel_layout = (LinearLayout) mContentView.findViewById(R.id.live_channel_layout);
        channel_list = (RecyclerView) mContentView.findViewById(R.id.live_channel_list);
        adapter = new MixMedia22LiveChannelAdapter(mContext);
        channel_list.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        channel_list.setLayoutManager(linearLayoutManager);
    }

    protected void initTabLayout() {
        titleView = new MagicIndicator(mContext);
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdjustMode(false);
        // With adjust mode off, tabs keep their own width plus 20 dp padding on each side instead
        // of being stretched to fill the row.
        navigator.setTabItemPadding(Util.toDip(20), 0);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list gives zero tabs.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setNormalColor(columnDefaultColor);
                title.setSelectedColor(columnDefaultColor);
                title.setTextSize(15);
                title.setText(columnContent.get(index));
                // Tab taps drive the pager here, and setViewPagerListener makes pager swipes drive
                // the indicator.
                title.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        viewpager.setCurrentItem(index, true);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setLineWidth(Util.toDip(30));
                indicator.setMode(2);
                indicator.setColors(0xfffb0201);
                indicator.setLineHeight(Util.toDip(2));
                return indicator;
            }
        });
        titleView.setNavigator(navigator);
        tablayout.addView(titleView);
        // Called here because it needs both titleView, just created, and viewpager, found in
        // initView.
        setViewPagerListener();

    }

    protected void setLisenter() {
        //打开频道列表
        live_channel_logo.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Util.setVisibility(program_layout, View.GONE);
                Util.setVisibility(channel_layout, View.VISIBLE);
            }
        });
        //关闭频道列表
        live_close.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Util.setVisibility(program_layout, View.VISIBLE);
                Util.setVisibility(channel_layout, View.GONE);
            }
        });
    }

    protected void setViewPagerListener() {
        // Forwards each pager callback to the indicator so the line follows swipes as well as
        // taps.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                titleView.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                titleView.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                titleView.onPageScrollStateChanged(i);
            }
        });
    }

    protected void initViewPager() {
        fragments = new ArrayList<>();
        // A single Bundle carrying sign is shared by all three pages; this local hides the bundle
        // field holding this fragment's own arguments.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        //节目列表页面
        programFragment = new MixMedia22LiveProgramFragment(dates);
        // Passes this fragment as the program page's listener, so its calls reach setProgramText
        // and loadVideoHandler below, which are empty here.
        programFragment.setLiveInteractiveListener(this);
        programFragment.setArguments(bundle);
        fragments.add(programFragment);
        //微互动页面
        chatFragment = new MixMedia22LiveChatFragment();
        chatFragment.setOnSendMsgListener(new MixMedia22LiveChatFragment.OnSendMsgListener() {
            @Override
            public void sendMsgListener(boolean isGotoCommentPage) {//发表评论页相关逻辑
                MixMedia22LiveInteractiveBaseFragment.this.isGotoCommentPage = isGotoCommentPage;
            }
        });
        chatFragment.setArguments(bundle);
        fragments.add(chatFragment);
        //直播专辑页面
        vodListFragment = new MixMedia22LiveVodListFragment(isAudio);
        vodListFragment.setArguments(bundle);
        fragments.add(vodListFragment);
        // All three pages are created in advance and kept in fragments, and getItem only returns
        // them by index.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    /**
     * The cached channel list is only parsed into dBItems here, not shown. The network request
     * always follows, and dBItems is used only if that request fails or its response cannot be parsed.
     */
    protected void getChannelListFromDB() {
        // Uses the same url as getChannelList, so the cache entry read here is the one that method
        // saves.
        final String url = ConfigureUtils.getUrl(api_data, "channel_all");
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            try {
                dBItems = MixMedia22LiveJsonParse.getChannelData(dbListBean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a cached list was found.
        getChannelList();
    }

    protected void getChannelList() {
        final String url = ConfigureUtils.getUrl(api_data, "channel_all");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // The raw response is cached before parsing, so it is saved even when it later
                    // yields no channels.
                    Util.save(fdb, DBListBean.class, response, url);
                    try {
                        final List<MixMedia22LiveChannelBean> beans = MixMedia22LiveJsonParse.getChannelData(response);
                        // getChannelData gives an empty list when the response cannot be parsed.
                        if (beans.size() > 0)
                            setData(beans, false);
                        else if (dBItems != null && dBItems.size() > 0)
                            setData(dBItems, false);
                        else
                            showLoadingFailureContainer(false, program_layout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                // With no connection no toast appears; either way the code falls back to the
                // cached list or the failure view.
                if (Util.isConnected())
                    showToast("网络连接错误");
                if (dBItems != null && dBItems.size() > 0)
                    setData(dBItems, false);
                else
                    showLoadingFailureContainer(false, program_layout);
            }
        });
    }

    /**
     * When id is empty or matches no bean, cur_channel_pos keeps its previous value, 0 on the
     * first call.
     */
    protected void setData(List<MixMedia22LiveChannelBean> beans, boolean isForm_player_2_list) {
        // The adapter is refilled before the size check, so the visible list always matches the
        // beans passed in.
        adapter.clearData();
        adapter.appendData(beans);
        if (beans != null && beans.size() > 0) {
            if (!TextUtils.isEmpty(id)) {
                // Example: ids [a, b, c] with id "b" sets cur_channel_pos to 1, requests details
                // for b and marks row 1 as selected.
                for (int i = 0; i < beans.size(); i++) {
                    if (TextUtils.equals(beans.get(i).getId(), id)) {
                        cur_channel_pos = i;
                        break;
                    }
                }
            }
            // Every call in this class passes false, which reaches showData unchanged through
            // setData2View's isDetailDB parameter.
            setData2View(beans.get(cur_channel_pos), isForm_player_2_list);
            adapter.setSelected(cur_channel_pos);
        }

    }

    // 频道详情加载完成后，由子类展示
    protected void showData(final MixMedia22LiveChannelBean channelBean, boolean isForm_player_2_list) {
    }

    /**
     * Requests the channel detail by appending channel_id to the detail url and parses it with the
     * same parser as the list. Only the first bean goes to showData. Invalid data, an empty result
     * or a failed request show nothing beyond a log line.
     */
    protected void setData2View(final MixMedia22LiveChannelBean channelBean, final boolean isDetailDB) {
        if (channelBean == null)
            return;
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + channelBean.getId();
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response))
                    return;
                List<MixMedia22LiveChannelBean> beanList = MixMedia22LiveJsonParse.getChannelData(response);
                if (ListUtils.isEmpty(beanList))
                    return;
                MixMedia22LiveChannelBean bean = beanList.get(0);
                showData(bean, isDetailDB);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                LogUtil.e(TAG, "request channel detail failed");
            }
        });
    }


    /**
     * Empty here; the program page can call it through the listener set in initViewPager.
     */
    @Override
    public void setProgramText(String channelName, String programName) {

    }

    // 按下标播放列表中的节目，由子类实现
    @Override
    public void loadVideoHandler(List<PlayBean> beanList, int position) {
    }

    // 播放单个节目，由子类实现
    @Override
    public void loadVideoHandler(PlayBean playBean) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made when the view was first built.
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected boolean isBelowActionBar() {
        // Returns false, telling the base class the content does not sit below the action bar; the
        // action bar itself is made transparent in initActionBar.
        return false;
    }

}
