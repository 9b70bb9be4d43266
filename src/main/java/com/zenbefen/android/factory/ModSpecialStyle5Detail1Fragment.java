/*
 * Shows a topic detail screen: a header with cover image, brief, optional title and a column
 * selector, above a list of content items grouped under sticky column headers. getContentView
 * builds the views and asks the presenter for the topic detail; specialDetailSuccess fills the
 * header and, on first load, calls onLoadMore to fetch content through the old or new API chosen
 * by isNewSpecialApi. Content callbacks group items by column name into specialMap, getlist
 * flattens it for the adapter and records per-column counts in keyCountList, and
 * getComparisonKeyCount turns a column tap into a list position for smoothMoveToPosition. A
 * floating video player is created when a play view in the list is clicked, and it follows list
 * scrolling and the fragment lifecycle.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.google.android.flexbox.FlexboxLayout;
import com.zenbefen.android.factory.adapter.ModSpecialStyle5DetailAdapter;
import com.zenbefen.android.factory.adapter.Special5GridAdapter;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialFloatColumnBean;
import com.zenbefen.android.factory.bean.SpecialNewColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.decoration.SpecialStickyDecoration;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listener.SpecialOnGroupClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialDataUtil;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ISpecialView;
import com.zenbefen.android.factory.views.SpecialPresenter;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.recyclerview.sticky.listener.PowerGroupListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModSpecialStyle5Detail1Fragment extends SpecialDetailBaseFragment implements RecyclerDataLoadListener, ISpecialView {

    protected RecyclerViewLayout xRefreshRecycleView;
    private ModSpecialStyle5DetailAdapter adapter;
    private TextView special5_theme_title;
    private TextView special5_theme_brief_tv;
    private RelativeLayout special5_theme_brief_rl;
    private ImageView special5_theme_iv;
    private ViewGroup video_container;
    private View themeView;
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private ListVideoBean listVideoBean;
    private boolean isClicked;
    private FlexboxLayout flexView;
    private Special5GridAdapter gridAdapter;
    private NoScrollGridView gridView;
    private ImageView back_top;
    private SpecialStickyDecoration stickyDecoration;
    private boolean specialGridStyle;//顶部展开样式
    private boolean showTitle; //是否显示标题
    private boolean showBackTop; //是否显示回到顶部
    private SpecialPresenter presenter;
    /**
     * Column name to that column's items; the LinkedHashMap keeps columns in first-seen order,
     * which is the order they appear in the list, and values are never null because every key is
     * put with a fresh list.
     */
    private Map<String, List<SpecialContent>> specialMap = Collections.synchronizedMap(new LinkedHashMap<String, List<SpecialContent>>());
    private float specialTopImageScale; //顶部图片占比屏幕比例
    /**
     * Passed to every old-API content request; 0 unless configured.
     */
    private int limitColumnNum = 0;//栏目内容数量
    private int button_color;
    /**
     * Selector entries and their names; neither list is cleared by reloads, and keyList stops a
     * column name from being added twice.
     */
    private List<SpecialFloatColumnBean> gridList = new ArrayList<>();
    private List<String> keyList = new ArrayList();
    private boolean isNewSpecialApi = false;//是否请求新接口
    /**
     * Set when a column tap starts a scroll that may need a second, aligning pass once scrolling
     * goes idle; mToPosition holds that target.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.special5_detail1, null);
        // initView must run first: initHeaderView and initListener both use xRefreshRecycleView,
        // which initView assigns.
        initView();
        initHeaderView();
        initListener();

        SpecialListJsonUtil.setShowColumn(true); //新接口显示栏目

        // The presenter reports back through the ISpecialView callbacks below; the detail request
        // comes first, and the content request is started from specialDetailSuccess.
        presenter = new SpecialPresenter(this, fdb, mDataRequestUtil, mContext, api_data);
        presenter.getSpecialDetail(id);

        // Paired with the unregister in onDestroy; events arrive in onEventMainThread.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(com.zenbefen.android.factory.compbase.R.drawable.nav_back_selector);
        if (!TextUtils.isEmpty(title))
            actionBar.setTitle(title);
        else actionBar.setTitle(Util.getString(R.string.special_detail));

        ImageView image = new ImageView(mContext);
        image.setPadding(0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
        ThemeUtil.setImageResource(image, R.drawable.specail5_share);
        image.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(37), SizeUtils.dp2px(25)));
        // Removing menu 3 before adding it replaces any existing entry with that id rather than
        // adding a second one; onMenuClick maps id 3 to share().
        actionBar.removeMenu(3);
        actionBar.addMenu(3, image, false);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        limitColumnNum = ConfigureUtils.getMultiNum(module_data, "attrs/specialColumnLimit", 0);
        // The header image height is screen width times this scale; with the default 0.25 and a
        // width of 1080 px, the image is 270 px tall.
        specialTopImageScale = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/speicialTopImageScale", "0.25"));
        button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        specialGridStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/specialGridStyle", "0"));
        showBackTop = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showBackTop", "0"));
        showTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isDetailTitleShow", "0"));//显示标题
        isNewSpecialApi = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isNewSpecialApi", "0"));
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 3:
                share();
                break;
        }
    }


    private void initView() {
        video_container = (ViewGroup) mContentView.findViewById(R.id.video_container);
        xRefreshRecycleView = (RecyclerViewLayout) mContentView.findViewById(R.id.recyclerview_layout);
        xRefreshRecycleView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        adapter = new ModSpecialStyle5DetailAdapter(mContext, sign, module_data);
        adapter.setVideoPlayListener(imgListener);
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Pull-to-load-more is turned off; onLoadMore still handles both its refresh and its
        // load-more branches.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(null);
        xRefreshRecycleView.getxRefreshRecycleView().setMoveFootWhenDisablePullLoadMore(false);
        xRefreshRecycleView.getRecyclerview().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Also installs the LinearLayoutManager that smoothMoveToPosition and the video player
        // cast to.
        setStickyHeader();

        back_top = (ImageView) mContentView.findViewById(R.id.back_top);
        back_top.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Jumps without animation, so no scroll-state callbacks drive a second pass here.
                xRefreshRecycleView.getRecyclerview().scrollToPosition(0);
            }
        });
        back_top.setVisibility(showBackTop ? View.VISIBLE : View.GONE);
    }

    private void initHeaderView() {
        themeView = LayoutInflater.from(mContext).inflate(R.layout.special5_detail_header, null);
        special5_theme_iv = (ImageView) themeView.findViewById(R.id.special5_theme_iv);
        special5_theme_title = (TextView) themeView.findViewById(R.id.special5_theme_title);
        special5_theme_brief_tv = (TextView) themeView.findViewById(R.id.special5_theme_brief_tv);
        special5_theme_brief_rl = (RelativeLayout) themeView.findViewById(R.id.special5_theme_brief_rl);

        // Same width and scale as the image request in specialDetailSuccess, so the view is sized
        // before the image arrives.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * specialTopImageScale));
        special5_theme_iv.setLayoutParams(params);
        xRefreshRecycleView.setHeaderView(themeView);
    }


    private void setStickyHeader() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        xRefreshRecycleView.setLayoutManager(manager);
        stickyDecoration = SpecialStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Position 0 is the header view (setHeaderCount(1) below), so adapter items start
                // at position 1; the header and out-of-range positions return null, which gives
                // them no group.
                int pos = position - 1;
                if (pos < 0 || adapter.getAdapterItemCount() <= pos) {
                    return null;
                }
                SpecialContent item = adapter.getItemData(pos);
                //获取组名，用于判断是否是同一组
                if (null != item && !TextUtils.isEmpty(item.getSpecialContentColumn())) {
                    // Items with equal column names share one group, so a sticky header is drawn
                    // once per run of that name.
                    return item.getSpecialContentColumn();
                }
                return null;
            }

            @Override
            public View getGroupView(final int position) {
                // A new view is inflated on each call, with the same 35 dp height used as the
                // group height below and as the offset in smoothMoveToPosition.
                View view = getLayoutInflater().inflate(R.layout.special5_detail_column_item, null, false);
                RelativeLayout column_layout = (RelativeLayout) view.findViewById(R.id.column_layout);
                column_layout.getLayoutParams().width = Variable.WIDTH;
                column_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/specialColumnBg", "#F5F5F5"));
                TextView tv = (TextView) view.findViewById(R.id.title_tv);
                tv.setText(getGroupName(position));
                return view;
            }
        }).setCacheEnable(true).setHeaderCount(1).setGroupHeight(SizeUtils.dp2px(35)).setGroupBackground(button_color)
                .setOnClickListener(new SpecialOnGroupClickListener() {
                    @Override
                    public void onClick(int position, int id) {
                        // Same minus-one shift as getGroupName; tapping a sticky header opens the
                        // column list screen with that column's id and name.
                        int pos = position - 1;
                        if (pos < 0 || adapter.getAdapterItemCount() <= pos) {
                            return;
                        }
                        SpecialContent item = adapter.getItemData(pos);
                        Bundle b = new Bundle();
                        b.putString("id", item.getTopic_column_id());
                        b.putString("title", item.getSpecialContentColumn());
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpecialStyle5DetailList", null), null, null, b);
                    }

                }).build();
        xRefreshRecycleView.getRecyclerview().addItemDecoration(stickyDecoration);

    }

    private void share() {
        String brief_str = Util.getString(R.string.special_);
        // Nothing is shared until the detail response has supplied at least one slide item.
        if (slideBean == null || slideBean.getList() == null || slideBean.getList().size() <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(brief))
            brief_str = brief;
        // Falls back to the first slide item when specialDetailSuccess could not set it.
        if (mSpecialBean == null)
            mSpecialBean = (SpecialBean) slideBean.getList().get(0);
        Bundle bundle = getShareData(title, brief_str, mSpecialBean.getIndexpic(), mSpecialBean.getPoster_img());
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }


    private void initListener() {
        if (xRefreshRecycleView != null) {
            xRefreshRecycleView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // listScrollListener is only assigned by imgListener, so scroll events reach
                    // the video player only after a video has been started.
                    if (null != listVideoPlayer && listScrollListener != null)
                        listScrollListener.onScrollStateChanged(recyclerView, newState);

                    //滚动停止时继续移动到目标位置
                    if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                        mShouldScroll = false;
                        smoothMoveToPosition(mToPosition);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (null == listVideoPlayer || listScrollListener == null)
                        return;
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            });

            xRefreshRecycleView.getRecyclerview().addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // The decoration sees the down event to record the touch; on the up event its
                    // result decides interception, and true lets a tap on a pinned header be taken
                    // from the list.
                    if (null != stickyDecoration) {
                        if (e.getAction() == MotionEvent.ACTION_DOWN)
                            stickyDecoration.onEventDown(e);
                        else if (e.getAction() == MotionEvent.ACTION_UP)
                            return stickyDecoration.onEventUp(e);
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }
    }


    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // Old-API offset: on refresh 0, on load-more the total of items already held in all
        // columns, e.g. columns of 5 and 3 items give an offset of 8.
        int dataCount = 0;
        if(isRefresh) {
            // The new API takes a mode only (1 for refresh, 2 for more), with no offset or column
            // limit.
            if(isNewSpecialApi)
                presenter.getSpecialInfo(id, 1);
            else
                presenter.getSpecialContent(id, 0, 1, limitColumnNum);
        } else {
            Set<String> keySet = specialMap.keySet();
            if (keySet == null) {
                return;
            }
            List<SpecialContent> bean = null;
            for (String key : keySet) {
                bean = specialMap.get(key);
                dataCount += bean.size();
            }
            if(isNewSpecialApi)
                presenter.getSpecialInfo(id, 2);
            else
                presenter.getSpecialContent(id, dataCount, 2, limitColumnNum);
        }
    }

    @Override
    public void specialDetailSuccess(SpecialSlideBean specialSlideBean) {
        // The first response has neither slideBean nor mSpecialBean set, so the list request
        // starts here, before the null check, and runs even when the detail came back empty.
        if (slideBean == null || mSpecialBean == null) {//第一次加载时，列表数据在请求头完成之后再请求
            onLoadMore(xRefreshRecycleView, true);
        }

        if (specialSlideBean == null) {
            return;
        }
        slideBean = specialSlideBean;

        // An empty list or a non-SpecialBean first item is caught here; mSpecialBean then keeps
        // its previous value.
        try {
            mSpecialBean = (SpecialBean) slideBean.getList().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSpecialBean != null) {
            // Statistics are tracked once per fragment, even if the detail is delivered again.
            if (!isClicked) {
                SpecialDataUtil.trackDetailStatistics(mContext, mSpecialBean, sign);
                isClicked = true;
            }

            Util.setVisibility(special5_theme_iv, View.VISIBLE);
            title = mSpecialBean.getTitle();
            if (!TextUtils.isEmpty(title))
                actionBar.setTitle(title);

            if (!TextUtils.isEmpty(mSpecialBean.getImgUrl())) {
                ImageLoaderUtil.loadingImg(mContext, mSpecialBean.getImgUrl(), special5_theme_iv, Variable.WIDTH, ((int) (Variable.WIDTH * specialTopImageScale)));
            }
            // Kept in the field because share() uses it as the share description.
            brief = mSpecialBean.getBrief();
            if(!Util.isEmpty(brief) && brief.contains("\n"))
                brief = brief.replace("\n","");
            if (!Util.isEmpty(brief)) {
                // Newlines were stripped above, and three leading spaces indent the single-line
                // brief.
                special5_theme_brief_tv.setText("   " + brief);
            } else
                special5_theme_brief_rl.setVisibility(View.GONE);

            if (showTitle && !Util.isEmpty(mSpecialBean.getTitle())) {
                special5_theme_title.setText(mSpecialBean.getTitle());
                Util.setVisibility(special5_theme_title, View.VISIBLE);
            } else
                Util.setVisibility(special5_theme_title, View.GONE);
        }
    }

    @Override
    public void specialDetailError() {
        // Only a failed detail request shows the failure state; a failed content request still
        // shows the list.
        xRefreshRecycleView.showFailure();
    }

    /*旧版专题列表解析*/
    @Override
    public void specialContentSuccess(List<SpecialContent> list) {
        // Old-API first page: grouping starts over, but gridList and keyList are kept, and
        // addColumn builds the selector only once.
        specialMap.clear();
        adapter.clearData();
        resetContentData(list);
    }
    /*旧版专题列表刷新加载*/
    @Override
    public void specialMoreContentSuceess(List<SpecialContent> list) {
        // Load-more keeps specialMap, so new items join their existing columns and the whole
        // regrouped list replaces the adapter contents.
        adapter.clearData();
        resetContentData(list);
    }

    /*新版专题解析*/
    @Override
    public void specialNewContentSuccess(List<SpecialNewColumnBean> list) {
        specialMap.clear();
        adapter.clearData();
        resetNewContentData(list);
    }

    /*新版专题刷新加载*/
    @Override
    public void specialNewMoreContentSuceess(List<SpecialNewColumnBean> list) {
        adapter.clearData();
        resetNewContentData(list);
    }

    @Override
    public void specialContentError() {
        xRefreshRecycleView.showData(true);
    }

    /**
     * Groups items by column name in first-seen order, e.g. items A1, A2, B1, A3 give A:[A1, A2,
     * A3], B:[B1] and list order A1, A2, A3, B1.
     */
    private void resetContentData(List<SpecialContent> list) {
        SpecialContent item = null;
        List<SpecialContent> bean = null;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            item = list.get(i);
            String key = item.getSpecialContentColumn();
            String url = item.getSpecial_column_url();
            String columnId = item.getTopic_column_id();

            // A null or "null" name still gets a map entry and its items are listed, but it gets
            // no selector entry.
            bean = specialMap.get(key);
            if (bean != null)
                bean.add(item);
            else {
                bean = new ArrayList<>();
                bean.add(item);
                specialMap.put(key, bean);
                if (key == null || TextUtils.equals(key, "null") || keyList.contains(key)) {
                    continue;
                }
                SpecialFloatColumnBean specialFloatColumnBean = new SpecialFloatColumnBean();
                specialFloatColumnBean.setKey(key);
                specialFloatColumnBean.setSpecial_column_url(url);
                specialFloatColumnBean.setTop_id(columnId);
                gridList.add(specialFloatColumnBean);
                keyList.add(key);
            }
        }

        setHeaderGrid();
    }

    /**
     * Same grouping as resetContentData, except each column bean brings a whole list of items and
     * a new column's items are copied into a fresh list.
     */
    private void resetNewContentData(List<SpecialNewColumnBean> list) {
        SpecialNewColumnBean objItem;
        String key;
        String url;
        String topic_id;
        List<SpecialContent> bean;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            objItem = list.get(i);

            key = objItem.getTopic_column_name();
            url = objItem.getTopic_column_link();
            topic_id = objItem.getTopic_id();

            bean = specialMap.get(key);
            if (bean != null)
                bean.addAll(objItem.getData());
            else {
                bean = new ArrayList(objItem.getData());
                specialMap.put(key, bean);
                if (key == null || TextUtils.equals(key, "null") || keyList.contains(key)) {
                    continue;
                }
                SpecialFloatColumnBean specialFloatColumnBean = new SpecialFloatColumnBean();
                specialFloatColumnBean.setKey(key);
                specialFloatColumnBean.setSpecial_column_url(url);
                specialFloatColumnBean.setTop_id(topic_id);
                gridList.add(specialFloatColumnBean);
                keyList.add(key);
            }
        }

        setHeaderGrid();
    }


    //设置顶部栏目
    private void setHeaderGrid() {
        adapter.appendData(getlist());
        addColumn(gridList);
        xRefreshRecycleView.showData(true);
    }

    /**
     * Each list play view carries its ListVideoBean as a tag; an empty URL shows a toast instead
     * of playing.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View view) {
            try {
                listVideoBean = (ListVideoBean) view.getTag();
                if (listVideoBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                    showToast(ResourceUtils.getString(R.string.no_video));
                    return;
                }

                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                listVideoPlayer.initVideoView(mContext, module_data, view.getMeasuredWidth(), view.getMeasuredHeight());
                listVideoPlayer.setParams(video_container, (LinearLayoutManager) xRefreshRecycleView.getRecyclerview().getLayoutManager());
                // These listeners let the floating player follow the list and its pull header;
                // both are replaced on each new video.
                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                xRefreshRecycleView.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                listVideoPlayer.setPlayInfo(listVideoBean, sign);
                listVideoPlayer.startMoveFloatContainer(view, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private RecyclerHeaderMoveListener headerMoveListener;

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // The event object is taken to be the tapped column's SpecialFloatColumnBean; a column
        // with its own URL opens that link instead of scrolling.
        if (EventUtil.isEvent(eventBean, sign, "special_refsh")) {
            gridAdapter.notifyDataSetChanged();
            SpecialFloatColumnBean specialFloatColumnBean = (SpecialFloatColumnBean) eventBean.object;
            if (!TextUtils.isEmpty(specialFloatColumnBean.getSpecial_column_url())) {
                Go2Util.goTo(mContext, "", specialFloatColumnBean.getSpecial_column_url(), "", null);
            } else {
                // gridView is only set in the grid style, so in the chip style this event leaves
                // the list where it is.
                if (gridView != null) {
                    int num = getComparisonKeyCount(specialFloatColumnBean.getKey());
                    // Items before the column plus the adapter's start offset give the layout
                    // position of the column's first item.
                    num += adapter.getStart();
                    // Set before the call, as for the chips: the far jump, which goes idle
                    // without a scroll state, clears it, so a later scroll is not snapped back.
                    mShouldScroll = true;
                    smoothMoveToPosition(num);
                }
            }
        }
    }


    /**
     * Picks a scroll method by where the target lies compared with the visible children, read by
     * layout position.
     */
    private void smoothMoveToPosition(final int position){
        mToPosition = position;
        RecyclerView mRecyclerView = xRefreshRecycleView.getRecyclerview();
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Target above the visible range: the smooth scroll brings it into view, and
        // onScrollStateChanged runs a second pass to align it when mShouldScroll is set.
        if(position < firstItem){
            mRecyclerView.smoothScrollToPosition(position);
        }else if(position <= lastItem){
            // Target visible: e.g. visible positions 10 to 18 and target 14 give child index 4,
            // and the list scrolls by that child's top minus 35 dp so it lands just below the
            // pinned column header.
            int movePosition = position - firstItem;
            if(movePosition >= 0 && movePosition < mRecyclerView.getChildCount()){
                int top = mRecyclerView.getChildAt(movePosition).getTop() - SizeUtils.dp2px(35);
                mRecyclerView.smoothScrollBy(0,top);
            }
        }else {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager){
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
                // The far case jumps instead of scrolling smoothly, then stacks from the end. It
                // clears mShouldScroll, so no second pass follows.
                linearLayoutManager.scrollToPositionWithOffset(position,0);
                linearLayoutManager.setStackFromEnd(true);
            }else{
                mRecyclerView.smoothScrollToPosition(position);
            }
            mToPosition = position;
            mShouldScroll = false;
        }
    }

    /**
     * Keeps the selector from being rebuilt when later loads call setHeaderGrid again.
     */
    private boolean isSetGrid = false;

    /**
     * 设置上部栏目
     *
     * @param list
     */
    public void addColumn(final List<SpecialFloatColumnBean> list) {
        if (!isSetGrid && list != null && list.size() > 0) {
            isSetGrid = true;
            // The grid style uses the adapter's click state to mark the first column; the chip
            // style highlights it with setSelectPos.
            if (specialGridStyle) {
                gridView = (NoScrollGridView) themeView.findViewById(R.id.item_list_grid);
                Util.setVisibility(gridView, View.VISIBLE);
                gridAdapter = new Special5GridAdapter(mContext, sign);
                gridAdapter.setData(list);
                gridView.setAdapter(gridAdapter);
                gridAdapter.setClick(0);
            } else {
                flexView = (FlexboxLayout) themeView.findViewById(R.id.item_list_flex);
                Util.setVisibility(flexView, View.VISIBLE);
                setColumnData(flexView, list);
                setSelectPos(0);
            }
        }
    }

    /**
     * One chip per column in selector order; each click handler captures its own index and bean.
     */
    private void setColumnData(final FlexboxLayout flexboxlayout, List<SpecialFloatColumnBean> list) {

        try {
            if (flexboxlayout.getChildCount() > 0) {
                flexboxlayout.removeAllViews();
            }

            for (int i = 0; i < list.size(); i++) {
                final int finalPosition = i;
                final SpecialFloatColumnBean bean = list.get(i);

                TextView textView = Util.getNewTextView(mContext);
                textView.setText(bean.getKey());
                textView.setTextSize(11);
                textView.setTextColor(Color.parseColor("#666666"));
                ThemeUtil.setSolideBgWithoutPush(textView, Color.parseColor("#f7f7f7"), SizeUtils.dp2px(16));
                textView.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View view) {
                        setSelectPos(finalPosition);
                        if (!TextUtils.isEmpty(bean.getSpecial_column_url())) {
                            Go2Util.goTo(mContext, "", bean.getSpecial_column_url(), "", null);
                        } else if (flexView != null) {
                            // Set before the call so a smooth scroll up to the column gets its
                            // aligning second pass.
                            mShouldScroll = true;
                            // adapter.getStart() not below the item count means no content is
                            // listed yet, so there is nothing to scroll to.
                            if(adapter.getStart() < adapter.getItemCount()) {
                                int position = getComparisonKeyCount(bean.getKey()) + adapter.getStart();
                                smoothMoveToPosition(position);
                            }
                        }

                    }
                });
                textView.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(8), SizeUtils.dp2px(15), SizeUtils.dp2px(8));
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
                flexboxlayout.addView(textView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Colours the chip at pos with the app colour scheme and every other chip grey; used only in
     * the chip style, where flexView is set.
     */
    private void setSelectPos(int pos) {
        for (int i = 0; i < flexView.getChildCount(); i++) {
            View view = flexView.getChildAt(i);
            if (view instanceof TextView) {
                if (i == pos) {
                    ((TextView) view).setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#E8442B"));
                } else {
                    ((TextView) view).setTextColor(ColorUtil.getColor("#535353"));
                }
            }
        }
    }

    /**
     * One summary item per non-empty column, in list order, rebuilt by getlist;
     * getComparisonKeyCount reads its names and counts.
     */
    private List<SpecialContent> keyCountList = new ArrayList<>();

    /**
     * Flattens specialMap into the adapter's list; the summary items go only into keyCountList and
     * are not shown.
     */
    private ArrayList<SpecialContent> getlist() {
        ArrayList<SpecialContent> headerList = new ArrayList<>();
        keyCountList.clear();
        //合并
        for (Map.Entry<String, List<SpecialContent>> entry : specialMap.entrySet()) {
            String columnName =  entry.getKey();
            List<SpecialContent> list = entry.getValue();
            if(list != null && list.size() > 0) {
                SpecialContent defaultItem = new SpecialContent();
                defaultItem.setColumn_name(columnName);
                defaultItem.setCssid("special_header");
                // The summary copies its ids from the column's first item and stores the column
                // size in list_num.
                SpecialContent mItem = list.get(0);
                defaultItem.setColumnId(mItem.getColumnId());
                defaultItem.setColumn_num(mItem.getColumn_num());
                defaultItem.setTopic_column_id(mItem.getTopic_column_id());
                defaultItem.setList_num(list.size());

                SpecialContent lastItem = list.get(list.size() - 1);
                // The flag is set on the shared item itself, so it stays set after later loads add
                // items behind it.
                lastItem.setLastItem(true);

                keyCountList.add(defaultItem);
            }

            headerList.addAll(entry.getValue());
        }
        return headerList;
    }

    /**
     * Counts the items in all columns before the last one named key, e.g. columns A(4), B(3), C(5)
     * with key C give 4 + 3 = 7.
     */
    private int getComparisonKeyCount(String key) {
        int count = 0;
        int lastIndex = 0;
        if(keyCountList != null && keyCountList.size() > 0){
            for(int i = 0; i < keyCountList.size(); i++){
                SpecialContent item = keyCountList.get(i);
                if(!TextUtils.isEmpty(key)){
                    if(!TextUtils.equals(key, item.getColumn_name())){
                        continue;
                    }
                    lastIndex = i;
                }
            }

            // An unknown, empty or first-column key all leave lastIndex at 0 and give 0, which
            // scrolls to the first content item.
            if(lastIndex != 0) {
                for(int n = lastIndex; n > 0; n--) {
                    SpecialContent item = keyCountList.get(n - 1);
                    count += item.getList_num();
                }
            }

        }
        return count;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // In portrait the player is torn down; in landscape it is only paused, so its state is
            // kept while the screen is rotated.
            if (mContext != null && (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onPause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Same orientation rule as onPause, with onStop in place of onPause for landscape.
            if (mContext != null && (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onStop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The player receives the new configuration first so it can adjust before the list and
        // action bar are shown or hidden.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(configuration);
        }

        // Landscape hides the list and action bar, leaving the rest of the layout, such as
        // video_container, on screen.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(xRefreshRecycleView, View.VISIBLE);
            Util.setVisibility(actionBar, View.VISIBLE);
        } else {
            Util.setVisibility(xRefreshRecycleView, View.GONE);
            Util.setVisibility(actionBar, View.GONE);

        }
    }
}
