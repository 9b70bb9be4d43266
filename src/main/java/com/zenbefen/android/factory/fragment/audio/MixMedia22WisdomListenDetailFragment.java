/*
 * Shows a listen list's detail page: it fetches the list header by id, fills the cover, name,
 * click count and optional channel row, and builds a two-tab pager. getContentView inflates the
 * layout once, binds views and starts the request. A valid response becomes the bean, and
 * setDataToView then builds the tabs through initContent, creating an introduction fragment and a
 * program-list fragment that both receive the bean and the same arguments. The action bar is
 * transparent and has a share button, and share does nothing until the bean has loaded. onPause
 * and onResume are passed on to the fragment of the currently selected tab.
 */
package com.zenbefen.android.factory.fragment.audio;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMedia22TagBean;
import com.zenbefen.android.factory.bean.MixMedia22WisdomFollowBean;
import com.zenbefen.android.factory.bean.MixMedia22WisdomListenBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixMedia22CompUtil;
import com.zenbefen.android.factory.util.MixMedia22JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.view.MixMedia22FragmentStatePagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 智听听单详情
 */
public class MixMedia22WisdomListenDetailFragment extends BaseSimpleFragment {
    /**
     * Holds the arguments; the same object is handed to both tab fragments, so they read the same
     * id and module_id.
     */
    private Bundle bundle;
    private String moduleId;
    private RelativeLayout main_layout;
    private ConstraintLayout constraint_layout;

    private RoundedImageView detail_indexpic;
    private TextView detail_name;
    private TextView detail_click_num;
    private CircleImageView detail_channel_logo;
    private TextView detail_channel_name;
    private LinearLayout content_layout;
    private MixMedia22FragmentStatePagerView pagerView;

    private MixMedia22WisdomListenBean bean;

    private String id;
    /**
     * Menu id given to the share button in initActionBar and matched in onMenuClick.
     */
    private final int MENU_SHARE = 2;
    private long startTime;

    /**
     * Fixed tab list. Its order decides the fragment class, with index 0 as introduction and index
     * 1 as program list, and the ids "1" and "2" key fragments_map.
     */
    private List<MixMedia22TagBean> tagBeanList = new ArrayList<MixMedia22TagBean>() {
        {
            add(new MixMedia22TagBean("1", "简介"));
            add(new MixMedia22TagBean("2", "节目"));
        }
    };
    private Map<String, Fragment> fragments_map;
    private java.util.List<Fragment> fragments;
    private LinearLayout top_layout;
    /**
     * Selected tab index; initContent sets it to 1, onPageSelected updates it, and onPause and
     * onResume read it.
     */
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bundle = getArguments();
            moduleId = bundle.getString("module_id");
        } else {
            bundle = new Bundle();
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated once and cached, so returning to this fragment does not fetch the detail again.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.wx_wisdom_detail_layout, null);
            // Read before getDetailData, which returns early when id is empty.
            id = bundle.getString("id");
            initView();
            initBaseViews(mContentView);
            setLisenser();
            getDetailData();
            EventUtil.getInstance().register(this);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.navbar_icon_white_3x);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setTitleColor(Color.WHITE);
        actionBar.setTitle("");
        actionBar.hideDivider();
        ImageView share_img = new ImageView(mContext);
        ThemeUtil.setImageResource(share_img, R.drawable.right_share_icon);
        // A 42x44 dp box with 10 dp side padding and 19 dp vertical padding leaves a 22x6 dp area
        // for the icon.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(SizeUtils.dp2px(42), SizeUtils.dp2px(44));
        share_img.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(19), SizeUtils.dp2px(10), SizeUtils.dp2px(19));
        share_img.setLayoutParams(param);
        actionBar.addMenu(MENU_SHARE, share_img, true);
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        super.onMenuClick(menuId, view);
        if (menuId == MENU_SHARE) {
            goShareAction();
        }
    }

    private void goShareAction() {
        // Before the detail has loaded there is nothing to share, so taps are ignored.
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getColumnName());
        bundle.putString("content", bean.getBrief());
        bundle.putString("pic_url", bean.getImageUrl());
        bundle.putString("content_url", bean.getContentUrl());
        bundle.putBoolean("showCopyLink", false);
        // id is the list id taken from the arguments, not a value read from the loaded bean.
        bundle.putString("id", id);
        Go2Util.goShareActivity(mActivity, sign, bundle, null);
    }

    private void initView() {
        detail_indexpic = mContentView.findViewById(R.id.detail_indexpic);
        detail_name = mContentView.findViewById(R.id.detail_name);
        detail_click_num = mContentView.findViewById(R.id.detail_click_num);
        detail_channel_logo = mContentView.findViewById(R.id.detail_channel_logo);
        detail_channel_name = mContentView.findViewById(R.id.detail_channel_name);
        content_layout = mContentView.findViewById(R.id.content_layout);
        main_layout = mContentView.findViewById(R.id.main_layout);
        top_layout = mContentView.findViewById(R.id.top_layout);
        constraint_layout = mContentView.findViewById(R.id.constraint_layout);
        // The cast requires constraint_layout's parent to be a LinearLayout. The top margin equal
        // to the bar height pushes the header below the transparent action bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) constraint_layout.getLayoutParams();
        params.topMargin = actionBar.barHeight;
    }

    private void setLisenser() {
        // Tapping the failure layout retries the detail request.
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                getDetailData();
            }
        });
    }

    private void getDetailData() {
        // Without an id no request is made and no progress view is shown.
        if (Util.isEmpty(id)) {
            return;
        }
        showProgressView(false, main_layout);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        mDataRequestUtil.request("http://fapi.radio.example/mobile/api/app4.0/media_huiting_column_top.php?appkey=YOUR_APP_KEY&appid=YOUR_APP_ID&systemType=Android&device_token=YOUR_DEVICE_TOKEN&app_version=6.1.8&package_name=com.example.radio&system_version=7.1.2&phone_models=RedmiNote5A&_member_id="
                + "&id=" + params.get("id"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Only validated responses are parsed, and the first object of the JSON array
                    // becomes the bean.
                    if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                        JSONArray jsonArray = new JSONArray(response);
                        bean = MixMedia22JsonUtil.getWXWisdomListenBean(jsonArray.optJSONObject(0));
                        setDataToView();
                    } else {
                        // Invalid data shows the failure container, whose tap handler retries the
                        // request.
                        showLoadingFailureContainer(false, main_layout);
                    }
                } catch (Exception e) {
                    // A parse exception is only printed; the progress view stays up.
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error only switches content_layout to its content state.
                showContentView(false, content_layout);
            }
        });
    }

    private void setDataToView() {
        // The content is shown before the null check, so a null bean leaves an empty header with
        // no tabs.
        showContentView(false, main_layout);
        if (bean != null) {

            // The tabs are built before the header is filled, so both child fragments are created
            // with the loaded bean.
            initContent();

            ImageLoaderUtil.loadingImg(mContext, bean.getImageUrl(),
                    detail_indexpic, SizeUtils.dp2px(100), SizeUtils.dp2px(100));
            Util.setText(detail_name, bean.getColumnName());
            Util.setText(detail_click_num, bean.getClickNum());
            // The channel logo and name appear only when the response included a follow bean;
            // otherwise both are hidden.
            if (bean.getFollowBean() != null) {
                MixMedia22WisdomFollowBean follow = bean.getFollowBean();
                detail_channel_logo.setVisibility(View.VISIBLE);
                detail_channel_name.setVisibility(View.VISIBLE);
                detail_channel_name.setText(follow.getName());
                ImageLoaderUtil.loadingImg(mContext, follow.getPic(), detail_channel_logo,
                        Util.toDip(20), Util.toDip(20));
            } else {
                detail_channel_logo.setVisibility(View.GONE);
                detail_channel_name.setVisibility(View.GONE);
            }
        }
    }

    private void initContent() {
        // Each call creates new lists, a new pager and new child fragments, and adds the pager to
        // content_layout.
        fragments = new ArrayList<>();
        fragments_map = new HashMap<>();
        pagerView = new MixMedia22FragmentStatePagerView(mContext, MixMedia22CompUtil.COLUMN_STYLE2);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pagerView.getViewPager().getLayoutParams();
        // The ViewPager starts 2 dp below the column tab bar, so the tab strip does not cover the
        // pages.
        params.topMargin = pagerView.getCompColumnBarBase().getColumnBarHeight() + Util.toDip(2);

        for (int i = 0; i < tagBeanList.size(); i++) {
            MixMedia22TagBean item = tagBeanList.get(i);
            // fragments_map was just recreated, so this lookup finds nothing and each tag gets a
            // new fragment.
            Fragment frag = fragments_map.get(item.getId());
            if (frag == null) {
                if (i == 0){
                    frag = new MixMedia22ListenIntroductionFragment(bean);
                }else {
                    frag = new MixMedia22ListenProgramFragment(bean);
                }
                // Both tabs share one Bundle, so they read the same id and module_id.
                frag.setArguments(bundle);
                fragments_map.put(item.getId(), frag);
            }
            if (frag != null) {
                fragments.add(frag);
            }
        }
        pagerView.setViewPagerAdapter(fragments, tagBeanList, true, getChildFragmentManager());
        // Opens on the program tab; index is set to 1 by hand so onPause and onResume target the
        // same tab.
        pagerView.setCurrentIndex(1);
        index = 1;
        pagerView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index in step with user swipes so lifecycle forwarding reaches the visible
                // tab.
                MixMedia22WisdomListenDetailFragment.this.index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        content_layout.addView(pagerView);
    }

    @Override
    public void onPause() {
        super.onPause();

        // fragments is null until the detail loads. The size check also guards an index beyond the
        // two tabs.
        if (fragments != null && fragments.size() > 0) {
            if (fragments.size() > index && fragments.get(index) != null) {
                fragments.get(index).onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same guards as onPause; only the selected tab's fragment gets onResume here.
        if (fragments != null && fragments.size() > 0) {
            if (fragments.size() > index && fragments.get(index) != null) {
                fragments.get(index).onResume();
            }
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        // Returns false; initView offsets the header by the bar height through constraint_layout's
        // top margin.
        return false;
    }
}
