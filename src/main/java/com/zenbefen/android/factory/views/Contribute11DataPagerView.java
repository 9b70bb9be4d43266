/*
 * Builds a tabbed pager in which each tag gets its own refreshable list, with a style-11 adapter
 * and a slider header. A page loads its data only when it is selected while its adapter is empty.
 * The constructor reads column-bar and slider settings from module_data. Callers then set the tag
 * list, load listener and start index before show builds the pages. index tracks the selected page
 * and drives getCurrentList and getCurrentTag, and setSlideList fills or removes the slider on
 * that page only.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.ModContributeStyle11Adapter;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.tab.SimplePagerViewOfTabLayout;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Contribute11DataPagerView extends SimplePagerViewOfTabLayout {
    private int index;
    private ArrayList<NewsBean> slideBeanList;
    private SliderImageViewBase sliderImageView;
    private int slideHeight;
    private RecyclerDataLoadListener dataLoadListener;
    private String sign;
    /**
     * 1 shows the column bar; any other value hides it.
     */
    private int openColumn;


    public Contribute11DataPagerView(Context context, Map<String, String> module_data, HogeActionBar actionBar, String sign) {
        super(context, module_data, actionBar);
        this.sign = sign;
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);
        setModuleData(module_data);
        String imgRatioStr = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        // An empty or "0" ratio leaves slideHeight at 0. Otherwise the height is screen width
        // times the ratio, e.g. 1080 × 0.563 = 608.04, truncated to 608. A non-numeric ratio makes
        // parseFloat throw.
        if (!TextUtils.isEmpty(imgRatioStr) && !"0".equals(imgRatioStr)) {
            slideHeight = (int) (Variable.WIDTH * Float.parseFloat(imgRatioStr));
        }
    }


    public void show() {
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<>();
        }
        if (tagBeanList.size() == 1) {//排除只有一个子栏目的情况
            openColumn = 0;
        }
        List<View> listViews = new ArrayList<>();
        // With no tags, no pages are built, and the tab bar state and index are left untouched.
        if (tagBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < tagBeanList.size(); i++) {
            RecyclerViewLayout mRecyclerViewLayout = new RecyclerViewLayout(mContext);
            // Pull-to-load-more is off. Every page shares the same load listener, so
            // setListLoadCall must come before show.
            mRecyclerViewLayout.setPullLoadEnable(false);
            mRecyclerViewLayout.setListLoadCall(dataLoadListener);
            mRecyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            // Each page gets its own slider header, because a newly created layout has none yet.
            setSlideView(mRecyclerViewLayout);
            ModContributeStyle11Adapter mAdapter = new ModContributeStyle11Adapter(mContext, sign);
            mRecyclerViewLayout.setAdapter(mAdapter);

            mRecyclerViewLayout.getRecyclerview().addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    int position = parent.getChildAdapterPosition(view);
                    if (position == parent.getAdapter().getItemCount() - 1) {
                        //最后一个底部留出固定间距
                        outRect.bottom = SizeUtils.dp2px(75);
                    } else {
                        outRect.bottom = SizeUtils.dp2px(0);
                    }
                }
            });

            listViews.add(mRecyclerViewLayout);
        }

        // Pages and tags are passed in the same order, so page i belongs to tag i.
        setViewPagerAdapter(listViews, tagBeanList, true);
        // The tab bar shows only when openColumn is 1, which a single tag has already forced to 0.
        if (openColumn == 1) {
            enableTabBar(true);
        } else {
            enableTabBar(false);
        }
        // When index is 0, onPageSelected is called directly so the first page's empty-adapter
        // check and refresh run.
        setCurrentIndex(index);
        if (index == 0)
            onPageSelected(index);
    }

    /**
     * 设置幻灯片view
     */
    private void setSlideView(RecyclerViewLayout mRecyclerViewLayout) {
        // Reuses the layout's existing header if it has one. Otherwise a slider is created from
        // module_data, and if none is configured the page stays without a header. After show, the
        // field holds the slider of the last page processed.
        sliderImageView = (SliderImageViewBase) mRecyclerViewLayout.getHeaderView();

        if (sliderImageView == null){
            sliderImageView = getSlideImage();
            if (sliderImageView != null) {
                mRecyclerViewLayout.setHeaderView(sliderImageView);
            }
        }
    }

    /**
     * 获取轮播图
     */
    private SliderImageViewBase getSlideImage() {
        int screenWidth = Variable.WIDTH;
        // Returns null when module_data configures no slider; otherwise the slider is sized to
        // screen width by slideHeight and starts at indicator 0.
        SliderImageViewBase imageview = CompUtil.getSliderImage(mContext, module_data);
        if (imageview != null) {
            imageview.setAttr(mContext, module_data, screenWidth, slideHeight);
            imageview.setPageIndicator(0);
            imageview.setVisibility(View.VISIBLE);
            return imageview;
        }
        return null;
    }

    private void setSlideData() {
        List<String> titles = new ArrayList<>();
        // Titles are collected in list order, so title i matches bean i.
        for (int i = 0; i < slideBeanList.size(); i++) {
            titles.add(slideBeanList.get(i).getTitle());
        }
        sliderImageView.setTitles(titles);
        sliderImageView.setHeadItems(slideBeanList);
        // The image count passed is the list size, e.g. 5 beans give 5. Images are
        // taken from slideBeanList by the index the slider supplies.
        sliderImageView.setImages(slideBeanList.size(), new LoadImageCallback() {
            @Override
            public void loadImage(int currentIndex, SliderImageViewItem mSliderImageViewItem) {
                initImageView(slideBeanList, currentIndex, mSliderImageViewItem);
            }
        });
        sliderImageView.show(mContext);
    }

    private void initImageView(final List list, final int current_index, SliderImageViewItem mSliderImageViewItem) {
        // current_index must be a valid position in list; the slider supplies it through the load
        // callback.
        final NewsBean bean = (NewsBean) list.get(current_index);
        ImageView mImageView = mSliderImageViewItem.getImageView();

        // An empty image URL shows the loading placeholder; otherwise the URL is requested at
        // screen width by slideHeight.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, slideHeight), mImageView, ImageLoaderUtil.loading_400);
        } else {
            ThemeUtil.setImageResource(mImageView, ImageLoaderUtil.loading_400);
        }

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping opens the target built from the bean's module id and outlink, passing
                // the bean id under "id"; extraMap stays empty.
                HashMap<String, String> extraMap = new HashMap<>();
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", extraMap), bean.getOutlink(), "", bundle);
            }
        });
    }

    public void setListLoadCall(RecyclerDataLoadListener loadCall) {
        this.dataLoadListener = loadCall;
    }

    public void setTabList(ArrayList<TagBean> mTagList) {
        tagBeanList = mTagList;
    }

    /**
     * Stores the list, then acts only on the current page. A null or empty list removes that
     * page's header; otherwise the page's existing slider header is filled. If the page has no
     * slider header, nothing is filled.
     */
    public void setSlideList(final ArrayList<NewsBean> mSlideList) {
        this.slideBeanList = mSlideList;
        if (getCurrentList() == null) {
            return;
        }
        if (mSlideList == null) {
            getCurrentList().removeHeaderView();
            return;
        }
        if (mSlideList.size() == 0) {
            getCurrentList().removeHeaderView();
            return;
        }
        sliderImageView = (SliderImageViewBase) getCurrentList().getHeaderView();
        if (sliderImageView == null)
            return;
        setSlideData();
    }

    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        index = position;
        RecyclerViewLayout recyclerViewLayout = getCurrentList();
        // A page whose adapter is non-empty keeps its data; only a missing or empty adapter
        // triggers startRefresh. Because index was just set to position, the list checked is the
        // page that gets refreshed.
        if (recyclerViewLayout != null && recyclerViewLayout.getAdapter() != null && !recyclerViewLayout.getAdapter().isEmpty()) {
            return;
        }
        ((RecyclerViewLayout) views.get(position)).startRefresh();
    }

    public int getIndex() {
        return index;
    }

    /**
     * index must lie within tagBeanList, or get throws.
     */
    public TagBean getCurrentTag() {
        return tagBeanList.get(index);
    }

    public RecyclerViewLayout getCurrentList() {
        return ((RecyclerViewLayout) views.get(index));
    }


    @Override
    public void enableTabBar(boolean isOpen) {
        if (isOpen) {
            Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
            // The pager is padded by the bar height so its pages start below the visible bar;
            // hiding the bar removes the padding.
            mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
        } else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
            mViewPager.setPadding(0, 0, 0, 0);
        }
    }
}
