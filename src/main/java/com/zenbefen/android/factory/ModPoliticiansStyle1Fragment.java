/*
 * Shows a screen of politics column items as a pull-to-refresh list, with an optional image slider
 * header above it. Each time the fragment starts, unless a list response has already been shown,
 * it either loads the list directly (local mode, with no header) or loads the slide header first.
 * In that second case the header's network reply starts the first list page through setHeader or
 * onLoadMore. Slide and list responses are cached in fdb under their request URL, and the cached
 * page is shown before the network reply. Paging sends offset equal to the adapter's item count
 * and count=7; an EventUtil registration lets a RefreshData event scroll to the top and refresh.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.zenbefen.android.factory.adapter.PoliticiansAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.PoliticiansBean;
import com.zenbefen.android.factory.bean.PoliticiansSlideBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.Politicians1Api;
import com.zenbefen.android.factory.constants.Politicians1Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modpoliticiansstyle1.R;
import com.zenbefen.android.factory.parse.PoliticiansParseUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModPoliticiansStyle1Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    /**
     * Slider height as a fraction of the screen width; getContentView overwrites it from config
     * (default "0.563"), and any nonzero value makes getSlideImage derive the height from it.
     */
    private float cardScale = 0.506f;
    private RecyclerViewLayout xRefreshRecycleView;
    private PoliticiansAdapter adapter;
    private RelativeLayout politicians_bootom_layout;
    private ImageView detail_back_img;
    private ArrayList<PoliticiansSlideBean> header_items;
    private RelativeLayout politicains_header_layout;
    private LinearLayout politicains_slide_layout;
    private ImageView politicians_locacity_btn;
    private TextView politicians_locacity_text;
    /**
     * Read from the "isLocal" argument; when true, the header is removed, the bottom bar is shown
     * and the list loads without a header request.
     */
    private boolean isLocal;
    private boolean showLocal;
    private String fid;
    /**
     * Set only in the list success callback's finally block; while true, onStart loads nothing.
     */
    private boolean dataIsInView = false;
    /**
     * Stays true until the first onLoadMore call, so setHeader starts a list load only when no
     * list load has run yet.
     */
    private boolean isfirst = true;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        RelativeLayout mContentView = (RelativeLayout) inflater.inflate(R.layout.politicians_mian_layout, null);
        // Arguments are read first because bottomHeight and the layout choices below depend on
        // isLocal.
        if (getArguments() != null) {
            isLocal = ConvertUtils.toBoolean(getArguments().getString("isLocal"));
            fid = getArguments().getString("id");
        }
        // Bottom padding reserved for the app menu, used only outside "more" modules and outside
        // local mode; it takes menuActualHeight, falling back to menuHeight, then 0.
        int bottomHeight = !ConfigureUtils.isMoreModule(sign) && !isLocal ? ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0)) : 0;
        // Float.valueOf throws NumberFormatException if the configured ratio is not numeric.
        cardScale = Float.valueOf(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563"));
        showLocal = ConvertUtils.toBoolean(Politicians1Constants.getShowLocal(module_data, "1"));
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", ""));
        View space = mContentView.findViewById(R.id.space);
        space.setVisibility(View.GONE);
        initBaseViews(mContentView);
        xRefreshRecycleView = (RecyclerViewLayout) mContentView.findViewById(R.id.recycler_layout);
        politicians_bootom_layout = (RelativeLayout) mContentView.findViewById(R.id.politicians_bootom_layout);
        detail_back_img = (ImageView) mContentView.findViewById(R.id.detail_back_img);
        Drawable drawable = ThemeUtil.getDrawable("politicials_back_icon");
        if (drawable != null) {
            detail_back_img.setImageDrawable(drawable);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) xRefreshRecycleView.getLayoutParams();
        // In local mode the list is lifted 41dp so it does not sit under the bottom bar shown on
        // the next line.
        layoutParams.bottomMargin = isLocal ? Util.toDip(41.0f) : 0;
        Util.setVisibility(politicians_bootom_layout, isLocal ? View.VISIBLE : View.GONE);
        // Must follow the recycler lookup, since initheader attaches the header view to
        // xRefreshRecycleView.
        initheader();
        mContentView.setPadding(0, 0, 0, Util.dip2px(bottomHeight));
        xRefreshRecycleView.setListLoadCall(this);
        adapter = new PoliticiansAdapter(mContext, sign);
        xRefreshRecycleView.setAdapter(adapter);
        xRefreshRecycleView.setPullLoadEnable(true);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        // Runs after initheader and the back-image lookup because it attaches listeners to those
        // views.
        setListener();
        // Paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    /**
     * Header view kept as a field so setHeader can attach it again after removeHeaderView has
     * dropped it.
     */
    private View view;

    /**
     * Inflates the header, attaches it to the list straight away, and shows the local button and
     * text only when showLocal is set.
     */
    private void initheader() {
        view = LayoutInflater.from(mContext).inflate(R.layout.politicians_header_layout, null);
        politicains_header_layout = (RelativeLayout) view.findViewById(R.id.politicains_header_layout);
        politicains_slide_layout = (LinearLayout) view.findViewById(R.id.politicains_slide_layout);
        politicians_locacity_btn = (ImageView) view.findViewById(R.id.politicians_locacity_btn);
        politicians_locacity_text = (TextView) view.findViewById(R.id.politicians_locacity_text);
        xRefreshRecycleView.setHeaderView(view);
        Util.setVisibility(politicians_locacity_btn, showLocal ? View.VISIBLE : View.GONE);
        Util.setVisibility(politicians_locacity_text, showLocal ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置各种点击监听器
     */
    protected void setListener() {
        mFailureRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through loadHeader, whose callbacks start the list load as well.
                loadHeader();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });
        politicians_locacity_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens this module's local list screen.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModPoliticiansStyle1LocalList", null), "", "", null);
            }
        });
        detail_back_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; once a list response has been shown, returning to the fragment does
        // not reload.
        if (!dataIsInView) {
            if (isLocal) {
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
                // Local mode drops the header and loads the first page as a refresh.
                xRefreshRecycleView.removeHeaderView();
                onLoadMore(xRefreshRecycleView, true, true);
            } else {
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
                // Non-local mode loads the header, and the header's reply starts the list.
                loadHeader();
            }
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    /**
     * 加载 header
     */
    public void loadHeader() {
        final String url = Politicians1Api.getPoliticsSlide(api_data);
        DBListBean common = Util.find(fdb, DBListBean.class, url);
        if (common != null) {
            // Cached slides are parsed into header_items but not displayed here; the error
            // callback uses them when the network fails, and a parse exception leaves the previous
            // value.
            try {
                header_items = PoliticiansParseUtil.getPoliticiansSlideList(common.getData());
            } catch (Exception e) {

            } finally {
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A valid reply is cached, parsed and shown; setHeader also starts the first
                    // list load if none has run.
                    if (ValidateHelper.isValidData(mActivity, response)) {
                        Util.save(fdb, DBListBean.class, response, url);
                        header_items = PoliticiansParseUtil.getPoliticiansSlideList(response);
                        setHeader();
                    } else {
                        // An invalid reply still starts the list, but without a header.
                        onLoadMore(xRefreshRecycleView, true, true);
                        xRefreshRecycleView.removeHeaderView();
                    }
                } catch (Exception e) {
                    // On a parse or display exception only the header is removed.
                    e.printStackTrace();
                    xRefreshRecycleView.removeHeaderView();
                } finally {
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error the cached or earlier slides are shown if present; otherwise
                // the header is dropped and the list is loaded alone.
                ValidateHelper.showFailureError(mActivity, error);
                mRequestLayout.setVisibility(View.GONE);
                if (header_items != null) {
                    setHeader();
                } else {
                    xRefreshRecycleView.removeHeaderView();
                    onLoadMore(xRefreshRecycleView, true, true);
                }
            }
        });
    }

    /**
     * The header is shown only when there are slides and the module config has a non-empty
     * CompSlider section; otherwise it is detached from the list.
     */
    private void setHeader() {
        if (isfirst) {
            onLoadMore(xRefreshRecycleView, true, true);
        }
        // 轮播图
        if (header_items != null && header_items.size() > 0 && !TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider", ""))) {
            Util.setVisibility(politicains_header_layout, View.VISIBLE);
            // Clearing first keeps repeated calls from stacking several sliders in the layout.
            politicains_slide_layout.removeAllViews();
            int count = header_items.size();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                titles.add(header_items.get(i).getTitle());
            }
            SliderImageViewBase slideImage = getSlideImage();
            if (slideImage != null) {
                slideImage.setTitles(titles);
                slideImage.setHeadItems(header_items);
                slideImage.setImages(count, new LoadImageCallback() {
                    @Override
                    public void loadImage(int pos, SliderImageViewItem siv_item) {
                        initImageView(header_items, pos, siv_item);
                    }
                });
                slideImage.show(mContext);
                politicains_slide_layout.addView(slideImage);
            }
            // Attached again because an earlier path may have removed the header view.
            xRefreshRecycleView.setHeaderView(view);
        } else {
            xRefreshRecycleView.removeHeaderView();
        }
    }

    /**
     * Loads slide pos into its image view and sets a click listener that opens that slide's
     * content.
     */
    private void initImageView(final List<PoliticiansSlideBean> childs_data, final int pos, SliderImageViewItem siv_item) {
        ImageView imageView = siv_item.getImageView();
        IndexPicBean indexpic = childs_data.get(pos).getIndexpic();
        if (indexpic != null && !TextUtils.isEmpty(indexpic.getUrl())) {
            String imgurl = indexpic.getUrl();
            // Requests an image sized to the screen width by 0.56 of it; for example, a width of
            // 1080 gives 1080 × 604 (604.8 truncated). A slide with no picture gets the loading
            // placeholder.
            imgurl = Util.getImageUrlByWidthHeight(imgurl, Variable.WIDTH, (int) (Variable.WIDTH * 0.56));
            ImageLoaderUtil.loadingImg(mContext, imgurl, imageView, ImageLoaderUtil.loading_400);
        } else {
            ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
        }
        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The item is read again at click time; the click navigates by its module id with
                // content_fromid, id and title, and passes its outlink.
                PoliticiansSlideBean temp_item = childs_data.get(pos);
                if (temp_item != null) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("content_fromid", temp_item.getContent_fromid());
                    maps.put("id", temp_item.getId());
                    maps.put("title", temp_item.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(temp_item.getModule_id(), "", maps), temp_item.getOutlink(), "", null);
                }
            }
        });
    }

    /**
     * 获取幻灯片
     */
    private SliderImageViewBase getSlideImage() {
        // The height starts from slideHeight (default 200) scaled by parseSize320. It then sets
        // the header layout height before building the slider and returns null when CompUtil gives
        // no slider.
        int width = Variable.WIDTH;

        int height = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));

        if (cardScale != 0) {// 轮播布局
            int padding = 0;
            // With padding 0 this is width × cardScale; for example, 1080 × 0.563 = 608.04, which
            // becomes 608.
            height = (int) ((width - Variable.DESITY * padding) * cardScale);
        }
        // When a slider is null, setHeader adds nothing but still shows the header layout at this
        // height.
        politicains_header_layout.getLayoutParams().height = height;
        SliderImageViewBase slideImage = CompUtil.getSliderImage(mContext, module_data);
        if (slideImage != null) {
            slideImage.setAttr(mContext, module_data, width, height);
            slideImage.setPageIndicator(0);
            return slideImage;
        }
        return null;
    }

    /**
     * Recycler callback for pull refresh and load more; passing isfirst false means a pull refresh
     * also reloads the header in non-local mode.
     */
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean def) {
        onLoadMore(recyclerLayout, def, false);
    }

    public void onLoadMore(RecyclerListener recyclerLayout, final boolean refresh, boolean isfirst) {
        // A refresh restarts at 0; load more continues from the item count, so with 14 items shown
        // the request asks for offset 14 and count 7.
        final int offset = refresh ? 0 : adapter.getAdapterItemCount();
        // Clears the field, not the parameter, so later setHeader calls do not start another list
        // load.
        this.isfirst = false;
        // Header reloads only on later refreshes; the first load comes from the header path or
        // onStart, and local mode has no header.
        if (!isfirst && refresh && !isLocal) {
            loadHeader();
        }
        String paramsFid = "";
        if (!TextUtils.isEmpty(fid)) {
            paramsFid = "&fid=" + fid;
        }
        // The URL includes the offset, so each page has its own cache key.
        final String url = Politicians1Api.getPoliticsColumn(api_data) + "&offset=" + offset + "&count=7" + paramsFid;

        // The cached first page is shown only for a refresh into an empty list, giving content
        // before the network replies.
        if (refresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<PoliticiansBean> items = PoliticiansParseUtil.getPoliticiansList(dbListBean.getData());
                if (items != null) {
                    try {
                        if (items.size() > 0) {
                            adapter.clearData();
                            adapter.appendData(items);
                            recyclerLayout.showSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance())
                .request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        boolean shown = false;
                        try {
                            if (ValidateHelper.isValidData(mActivity, result)) {
                                if (refresh) {
                                    // Only refresh pages (offset 0) are cached, which matches the
                                    // cache read above.
                                    Util.save(fdb, DBListBean.class, result, url);
                                }
                                ArrayList<PoliticiansBean> dataList = PoliticiansParseUtil.getPoliticiansList(result);
                                // A parse failure here, including a null list, is caught below,
                                // and the finally block leaves the data marked as not shown.
                                if (dataList.size() == 0) {
                                    if (refresh) {
                                        adapter.clearData();
                                    }
                                    if (!refresh) {
                                        // An empty page on load more only shows a toast, and the
                                        // items already shown stay.
                                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                                    }
                                } else {
                                    if (refresh) {
                                        adapter.clearData();
                                    }
                                    adapter.appendData(dataList);
                                }
                                // Paging is turned back on after any valid reply, which undoes the
                                // disable from an earlier invalid load-more reply.
                                xRefreshRecycleView.setPullLoadEnable(true);
                            } else {
                                if (refresh) {
                                    adapter.clearData();
                                }
                                // An invalid reply on load more is treated as the end of data, and
                                // further paging is disabled.
                                if (!refresh) {
                                    CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                                    xRefreshRecycleView.setPullLoadEnable(false);
                                }
                            }
                            shown = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Set on every valid or invalid list response, so onStart stops
                            // reloading. A parse failure and the error callback leave it false,
                            // so the next onStart tries again.
                            dataIsInView = shown;
                            // Runs after every success reply, whatever the outcome.
                            xRefreshRecycleView.showData(true);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // The failure view appears only when there is nothing to show; otherwise
                        // the refresh stops and the current items stay.
                        if (adapter.getAdapterItemCount() == 0) {
                            xRefreshRecycleView.showFailure();
                        } else {
                            xRefreshRecycleView.stopRefresh();
                        }
                    }

                });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Reacts only to RefreshData events for this module's sign while the fragment is visible,
        // scrolling to the top before the animated refresh.
        if (EventUtil.isEvent(event, sign, Constants.RefreshData) && getUserVisibleHint()) {
            xRefreshRecycleView.getRecyclerview().smoothScrollToPosition(0);
            xRefreshRecycleView.startRefreshWithAnim();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in getContentView.
        EventUtil.getInstance().unregister(this);
    }
}
