/*
 * Builds the detail screen for one politician column from the configured module data.
 * getContentView inflates the layout once, then runs a fixed sequence: assignViews, then
 * getColumnName to fill tagList and the button labels, then getDetailData to start the request,
 * then setListener. When the response arrives it fills the header views and calls initView, which
 * turns tagList into pager pages kept in step with the two radio buttons. The fields introduction
 * and politiciansBean are set from the response before initView reads them and passes them to the
 * introduction page.
 */
package com.zenbefen.android.factory.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.PoliticiansBean;
import com.zenbefen.android.factory.bean.PoliticiansDetailBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Politicians1Api;
import com.zenbefen.android.factory.constants.Politicians1Constants;
import com.zenbefen.android.factory.modpoliticiansstyle1.R;
import com.zenbefen.android.factory.parse.PoliticiansParseUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.FragmentPagerView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ModPoliticiansDetailFragment extends BaseSimpleFragment {
    private String columnId;
    private PoliticiansBean politiciansBean;
    private String introduction;


    private ImageView backImg,detailIndexImg;
    private LinearLayout detail_back_layout;
    private TextView detailTitle, detailBrief, detailContent;
    private RadioGroup tabLayout;
    private RadioButton aboutTv, introTv;
    private RelativeLayout mainLayout;
    private FrameLayout pagerLayout;

    /**
     * Starting sizes only; assignViews recomputes both from the configured ratios before any image
     * is loaded.
     */
    private int width = (int) (Variable.WIDTH * 0.2);
    private int height = (int) (width * 1.35);

    private FragmentPagerView mPagerView;
    private ArrayList<TagBean> tagList = new ArrayList<>();

    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, opaque white, used as the fill of an unchecked tab button.
     */
    private int defaultColor = -1;
    private int checkedColor;
    private int corner = Util.dip2px(2);
    /**
     * GradientDrawable.setCornerRadii takes an x and a y radius for each of the four corners,
     * hence eight copies of the same value.
     */
    private float[] allCorner = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};

    private List<Fragment> views;


    private boolean detailNavigationLocation;//详情页的导航位置（底部/头部）

    private int currentIndex;

    private ModPoliticiansIntroFragment introFragment;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view and its setup are built only on the first call; later calls return the cached
        // view.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.politicians_detail_layout, null);
            // Uses the module's button background colour, then the global colour scheme, then
            // "#ff4c87" if neither is configured.
            checkedColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87"));
            detailNavigationLocation = ConvertUtils.toBoolean(Politicians1Constants.getDetailNavigationLocation(module_data, "0"));
            // Requires a "id" argument; it becomes the column_id of the detail request and is
            // handed to the related news page.
            columnId = getArguments().getString("id");
            assignViews(mContentView);
            initBaseViews(mContentView);
            getColumnName();
            getDetailData();
            setListener();
        }
        // Detaches the cached view from any earlier parent, since Android throws
        // IllegalStateException when a view that still has a parent is added again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // With top navigation the action bar stays; otherwise it is hidden and the content is
        // pushed down by barHeight through top padding.
        if (detailNavigationLocation) {
            actionBar.setVisibility(View.VISIBLE);
        } else {
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            mContentView.setPadding(0, barHeight, 0, 0);
        }
    }

    private void getColumnName() {
        // The value is a comma-separated list of sign=title pairs. The default splits into
        // related→相关新闻 and Introduction→履历简介.
        String columnName = Politicians1Constants.getColumnName(module_data, "related=相关新闻,Introduction=履历简介");
        // An empty value leaves tagList empty, and initView then adds no pages.
        if (!Util.isEmpty(columnName)) {
            try {
                String[] columnNames = columnName.split(",");
                for (int i = 0; i < columnNames.length; i++) {
                    String mColumnName = columnNames[i];
                    String[] name = mColumnName.split("=");
                    TagBean tagBean = new TagBean();
                    tagBean.setSign(name[0]);
                    tagBean.setTitle(name[1]);
                    // Index 0 labels aboutTv and every later index writes introTv, so with three
                    // pairs the third title replaces the second on introTv.
                    Util.setText(i == 0 ? aboutTv : introTv, name[1]);
                    tagList.add(tagBean);
                }
            } catch (Exception e) {
                // Reached when a pair has no "=" (name[1] throws). Pairs already added are
                // dropped, but labels already written stay. The anonymous subclass fills the list
                // in its initializer block.
                tagList = new ArrayList<TagBean>() {
                    {
                        TagBean t1 = new TagBean();
                        t1.setSign("related");
                        t1.setTitle("相关新闻");
                        TagBean t2 = new TagBean();
                        t2.setSign("Introduction");
                        t2.setTitle("履历简介");

                        add(t1);
                        add(t2);
                    }
                };
            }
        }
    }

    private void assignViews(View mContentView) {
        detailIndexImg = (ImageView) mContentView.findViewById(R.id.detail_index_img);
        detailTitle = (TextView) mContentView.findViewById(R.id.detail_title);
        detailBrief = (TextView) mContentView.findViewById(R.id.detail_brief);
        detailContent = (TextView) mContentView.findViewById(R.id.detail_content);

        tabLayout = (RadioGroup) mContentView.findViewById(R.id.tab_layout);
        aboutTv = (RadioButton) mContentView.findViewById(R.id.about_tv);
        introTv = (RadioButton) mContentView.findViewById(R.id.intro_tv);

        mainLayout = (RelativeLayout) mContentView.findViewById(R.id.main_layout);
        pagerLayout = (FrameLayout) mContentView.findViewById(R.id.pager_layout);

        backImg = (ImageView) mContentView.findViewById(R.id.detail_back_img);
        detail_back_layout = (LinearLayout) mContentView.findViewById(R.id.detail_back_layout);
        // The back bar is shown only when the navigation is not at the top.
        Util.setVisibility(detail_back_layout, detailNavigationLocation ? View.GONE : View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pagerLayout.getLayoutParams();
        // The pager gets a 40dp bottom margin only while the back bar is visible.
        params.bottomMargin = detailNavigationLocation ? 0 : SizeUtils.dp2px(40);

        // Each button gets its own selector instance, because a drawable keeps the state of the
        // view it is drawn for.
        aboutTv.setBackgroundDrawable(getModuleIconSelector());
        introTv.setBackgroundDrawable(getModuleIconSelector());

        int[] colors = new int[]{Color.WHITE, Color.parseColor("#2f2f2f")};
        // ColorStateList uses the first state set that matches, so "checked" must come before the
        // empty catch-all. Checked text is white, all other text is "#2f2f2f".
        int[][] states = {{android.R.attr.state_checked}, {}};
        ColorStateList colorList = new ColorStateList(states, colors);
        aboutTv.setTextColor(colorList);
        introTv.setTextColor(colorList);

        // This local "height" is a height-to-width ratio and shadows the field. Example with WIDTH
        // 1080: width = (int)(1080 × 0.224) = 241, field height = (int)(241 × 1.35) = 325.
        float height = ConvertUtils.toFloat(Politicians1Constants.getImageAspectRatio(module_data, "1.35"));
        float ratio = ConvertUtils.toFloat(Politicians1Constants.getImageWidthAspectRatio(module_data, "0.224"));

        width = (int) (Variable.WIDTH * ratio);
        this.height = (int) (width * height);

        detailIndexImg.getLayoutParams().width = width;
        detailIndexImg.getLayoutParams().height = this.height;
    }

    private void setListener() {
        mFailureRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the whole detail request, including the progress view and initView on
                // success.
                getDetailData();
            }
        });

        tabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons map to pages by position (aboutTv to page 0, introTv to page 1),
                // whatever sign each page came from.
                if (checkedId == aboutTv.getId()) {
                        currentIndex = 0;
                } else if (checkedId == introTv.getId()) {
                        currentIndex = 1;
                } 
                // Before the data arrives mPagerView is null, so only currentIndex is recorded.
                if (mPagerView != null) {
                    mPagerView.getViewPager().setCurrentItem(currentIndex, true);
                }
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * Fill colours come from defaultColor and checkedColor, so checkedColor must already be read,
     * as getContentView does before assignViews.
     */
    public StateListDrawable getModuleIconSelector() {
        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setShape(GradientDrawable.RECTANGLE);
        defaultDrawable.setColor(defaultColor);
        defaultDrawable.setStroke(Util.toDip(1), Color.parseColor("#eeeeee"));
        defaultDrawable.setCornerRadii(allCorner);

        GradientDrawable checkedDrawable = new GradientDrawable();
        checkedDrawable.setShape(GradientDrawable.RECTANGLE);
        checkedDrawable.setColor(checkedColor);
        checkedDrawable.setCornerRadii(allCorner);

        StateListDrawable drawable = new StateListDrawable();
        // Both checked and selected show the filled colour. The empty state set is added last as
        // the fallback, because earlier entries win.
        drawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        drawable.addState(new int[]{android.R.attr.state_selected}, checkedDrawable);
        drawable.addState(new int[]{}, defaultDrawable);
        return drawable;
    }

    private void setData2View(PoliticiansBean bean) {
        // A null bean leaves the header unchanged and politiciansBean null, so the introduction
        // page then gets an empty id.
        if (bean != null) {
            politiciansBean = bean;
            // Uses the width and height computed in assignViews, so the image is requested at the
            // size of its view.
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), detailIndexImg, width, height);
            Util.setText(detailTitle,bean.getTitle());
            Util.setText(detailBrief, bean.getBrief());
            Util.setText(detailContent, bean.getSubtitle());
        }
    }

    private void initView() {
        mPagerView = new FragmentPagerView(mContext, R.layout.default_tag_pager_layout, module_data, null);
        mPagerView.setEnablePager(true);
        mPagerView.enableTabBar(false);
        views = new ArrayList<>();

        // Pages follow tagList order, and each sign other than "related" and "Introduction" adds
        // no page. The intro page receives the introduction text saved from the response.
        for (int i = 0; i < tagList.size(); i++) {
            TagBean tagBean = tagList.get(i);
            if (TextUtils.equals(tagBean.getSign(), "related"))
            {
                ModPoliticiansAboutNewsFragment fragment = new ModPoliticiansAboutNewsFragment(module_data, columnId);
                views.add(fragment);
            }
            if (TextUtils.equals(tagBean.getSign(), "Introduction"))
            {
                introFragment = new ModPoliticiansIntroFragment(module_data, politiciansBean != null ? politiciansBean.getId():"", introduction);
                views.add(introFragment);
            }
        }
        mPagerView.setViews(views, getChildFragmentManager());
        pagerLayout.addView(mPagerView);
        // Checking aboutTv fires the RadioGroup listener, which now finds mPagerView set and moves
        // the pager to page 0.
        aboutTv.setChecked(true);
        mPagerView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping checks the matching button. Pages beyond index 1 leave the buttons as
                // they are.
                switch (i){
                    case 0:
                        aboutTv.setChecked(true);
                        break;
                    case 1:
                        introTv.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void getDetailData() {
        showProgressView(false, mainLayout);
        // The column id from the arguments is appended to the configured politics API URL.
        String url = Politicians1Api.getPolitics(api_data) + "&column_id=" + columnId;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonData) {
                if (!Util.isEmpty(jsonData)) {
                    try {
                        PoliticiansDetailBean detailBean = PoliticiansParseUtil.getDetailPLBean(jsonData);
                        if (detailBean != null) {
                            // introduction and the header bean are stored before initView, because
                            // initView passes them to the introduction page.
                            introduction = detailBean.getIntroduce();
                            showContentView(false, mainLayout);
                            ArrayList<PoliticiansBean> detailList = detailBean.getBrief();
                            // An empty brief list still builds the pager, just without header
                            // data.
                            if (detailList != null && detailList.size() > 0) {
                                PoliticiansBean bean = detailList.get(0);
                                setData2View(bean);
                            }
                            initView();
                        } else {
                            showLoadingFailureContainer(false, mainLayout);
                        }
                    } catch (Exception e) {
                        // Any parse failure, like a null result or empty JSON, ends in the failure
                        // container with its retry text.
                        e.printStackTrace();
                        showLoadingFailureContainer(false, mainLayout);
                    }
                } else {
                    showLoadingFailureContainer(false, mainLayout);
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String strError) {
                // The toast is shown only when offline; the failure view is shown for every error.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                showLoadingFailureContainer(false, mainLayout);
            }
        });
    }
}
