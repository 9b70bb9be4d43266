/*
 * Shows the detail page for one contributed post: a header view with the author, time, text,
 * optional video cover, picture list and contact card, above a comment list in a
 * RecyclerViewLayout. onCreate inflates the header and binds its views, wires the list and
 * adapters, attaches listeners and then calls getDataFromNet; setDataToView later fills the header
 * from the inherited detailBean. Tapping the video cover creates or reuses a
 * VideoPlayerOfRecyclerView, which then receives the list's scroll and header-move events and the
 * activity's lifecycle calls. The isRefreshComment flag links screen changes to onResume: it is
 * set when the user opens a comment screen, and then the comments reload on return.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.Contribute11Detail3CommentListAdapter;
import com.zenbefen.android.factory.adapter.ContributePicGridAdapter;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.PermissionUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 来帖详情页
 */

public class ModContributeStyle11Detail3Activity extends ModContributeBaseDetailActivity {

    /**
     * Views below are all found in detailHeaderView by assignViews, not in the activity layout, so
     * they are null until initHeader runs.
     */
    private LinearLayout root_main;
    private RoundedImageView contribute_detail_head_img;
    private TextView contribute_detail_name;
    private TextView contribute_detail_time;
    private TextView contribute_detail_content;

    private RelativeLayout contribute_detail_video_layout;
    private ImageView contribute_detail_video_img;

    private ConstraintLayout contribute_call_layout;
    private TextView contribute_call_user;
    private TextView contribute_call_address;
    private ImageView contribute_call_phone_img;

    private NoScrollGridView pic_grid;
    private LinearLayout note_footer_ll;

    private LinearLayout comment_new_view_layout;
    private TextView new_hot_view;
    private TextView contact_title;

    private LinearLayout contribute2_detail_comment_layout;
    private TextView contribute2_comment_num_tv;
    private FrameLayout comment_list_layout;

    /**
     * Inflated without a parent, so it gets its layout params in initViews before being set as the
     * list header.
     */
    private View detailHeaderView;

    /**
     * Both listeners come from listVideoPlayer and stay null until the first tap on the video
     * cover; the scroll forwarding in setListeners checks for this.
     */
    private RecyclerHeaderMoveListener headerMoveListener;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;

    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Empty until setDataToView finds a non-audio video source; while empty, taps on the video
     * cover do nothing.
     */
    private String videoUrl = "";
    private ListVideoBean listVideoBean;
    /**
     * The video_frame container handed to the player in setParams.
     */
    private ViewGroup parent;

    private ContributePicGridAdapter picGridAdapter;
    private Contribute11Detail3CommentListAdapter adapter;

    /**
     * picWidth is set once in onCreate; picHeight is derived from it and the video aspect in
     * setDataToView.
     */
    private int picWidth, picHeight;
    /**
     * Set to true just before opening a comment screen and to false after share or video taps;
     * onResume reloads comments only when it is true.
     */
    private boolean isRefreshComment;
    private ImageView shareImg;//分享


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initHeader must come before initViews, which sets detailHeaderView as
        // the list header, and before setListeners, which attaches listeners to header views; the
        // data request comes last, once every view exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute11_detail3_layout);
        id = bundle.getString("id");
        // Screen width minus 50dp, for example 1080 minus 150 px at a scale of 3 gives 930 px,
        // used as the video cover width.
        picWidth = Variable.WIDTH - Util.dip2px(50);
        // Registration is matched by the unregister call in onDestroy and is what delivers events
        // to onEventMainThread.
        EventUtil.getInstance().register(this);

        initHeader();
        initViews();
        setListeners();
        getDataFromNet();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // The share icon is built here but stays hidden until setDataToView sees an audit value of
        // "2".
        actionBar.setConfigBackground(null, 0);
        actionBar.setBackView(R.drawable.contribute11_detail_back);
        shareImg = new ImageView(mContext);
        ThemeUtil.setImageResource(shareImg, R.drawable.contribute11_detail_share);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(30), Util.toDip(30));
        params.setMargins(0, 0, Util.toDip(15), 0);
        shareImg.setLayoutParams(params);
        Util.setVisibility(shareImg, View.GONE);
        // Menu id 3 here must match the case in onMenuClick.
        actionBar.addMenu(3, shareImg);
    }

    @Override
    public void onMenuClick(int mid, View view) {
        super.onMenuClick(mid, view);
        switch (mid) {
            case 3:
                clickOnShare("");
                // Sharing leaves the page but must not trigger a comment reload in onResume.
                isRefreshComment = false;
                break;
        }
    }

    private void initHeader() {
        detailHeaderView = LayoutInflater.from(mContext).inflate(R.layout.contribute_style11_header3_layout, null);
        assignViews(detailHeaderView);
    }

    private void initViews() {
        // mListView, mDataRequestUtil, sign, fdb and mNewCommentListAdapter are not declared in
        // this class and come from the superclass.
        mListView = (RecyclerViewLayout) this.findViewById(R.id.listView);
        note_footer_ll = (LinearLayout) findViewById(R.id.note_footer_ll);
        parent = (ViewGroup) findViewById(R.id.video_frame);
        contribute2_detail_comment_layout = (LinearLayout) findViewById(R.id.contribute2_detail_comment_layout);
        contribute2_comment_num_tv = (TextView) findViewById(R.id.contribute2_comment_num_tv);
        comment_list_layout = (FrameLayout) findViewById(R.id.comment_list_layout);

        mListView.setListLoadCall(this);

        adapter = new Contribute11Detail3CommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        // Reads a config value that defaults to "0" when missing and converts it to a boolean;
        // only a true value enables the hot-comment mode on the adapter.
        boolean isShowNew = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showLastestCommentAndPraise", "0"));
        if (isShowNew) {
            adapter.setSupportHot(true);
        }
        // Stored in the inherited field as well, so code in the superclass works on this same
        // adapter.
        mNewCommentListAdapter = adapter;
        mListView.setAdapter(adapter);
        // Pull-to-load is turned off; further comment loads are started from onResume with
        // onLoadMore.
        mListView.setPullLoadEnable(false);
        // RelativeLayout params, full width and wrap height, are needed because the header was
        // inflated with a null parent.
        detailHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setHeaderView(detailHeaderView);

    }

    private void assignViews(View detailHeaderView) {
        root_main = (LinearLayout) detailHeaderView.findViewById(R.id.root_main);
        contribute_detail_head_img = (RoundedImageView) detailHeaderView.findViewById(R.id.contribute_detail_head_img);
        contribute_detail_name = (TextView) detailHeaderView.findViewById(R.id.contribute_detail_name);
        contribute_detail_time = (TextView) detailHeaderView.findViewById(R.id.contribute_detail_time);
        contribute_detail_content = (TextView) detailHeaderView.findViewById(R.id.contribute_detail_content);

        contribute_detail_video_layout = (RelativeLayout) detailHeaderView.findViewById(R.id.contribute_detail_video_layout);
        contribute_detail_video_img = (ImageView) detailHeaderView.findViewById(R.id.contribute_detail_video_img);

        contribute_call_layout = (ConstraintLayout) detailHeaderView.findViewById(R.id.contribute_call_layout);
        contribute_call_user = (TextView) detailHeaderView.findViewById(R.id.contribute_call_user);
        contribute_call_address = (TextView) detailHeaderView.findViewById(R.id.contribute_call_address);
        contribute_call_phone_img = (ImageView) detailHeaderView.findViewById(R.id.contribute_call_phone_img);

        comment_new_view_layout = (LinearLayout) detailHeaderView.findViewById(R.id.comment_new_view_layout);
        new_hot_view = (TextView) detailHeaderView.findViewById(R.id.new_hot_view);
        contact_title = (TextView) detailHeaderView.findViewById(R.id.contact_title);

        pic_grid = (NoScrollGridView) detailHeaderView.findViewById(R.id.pic_noScrollgridview);
        // Pictures are shown in a single column with one image per row; setDataToView sets the
        // column count again before adding data.
        picGridAdapter = new ContributePicGridAdapter(mContext, sign);
        picGridAdapter.setSingleRowForGridView(true);
        pic_grid.setAdapter(picGridAdapter);
        // The grid may not take focus on touch, and requestFocus is called on it after that.
        pic_grid.setFocusableInTouchMode(false);
        pic_grid.requestFocus();

        // The latest/hot label gets a solid green background with 2dp corners, and the contact
        // card gets a white background with 5dp corners.
        ThemeUtil.setSolideBg(new_hot_view, Color.parseColor("#9ccc65"), Util.toDip(2));
        contribute_call_layout.setBackground(ShapeUtil.getShapeBg(ColorUtil.getColor("#FFFFFF"), Util.dip2px(5)));
    }

    private void setListeners() {
        // Scroll events reach the video player only once it and its scroll listener exist; before
        // the first play they are dropped.
        mListView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        contribute_detail_video_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens without a video URL; before playing, AudioService is stopped so
                // audio and video don't play together.
                if (!TextUtils.isEmpty(videoUrl)) {
                    stopService(new Intent(mContext, AudioService.class));
                    // A tap while a video is already playing is ignored.
                    if (listVideoPlayer != null && listVideoPlayer.isPlaying()) {
                        return;
                    } else {
                        try {
                            if (listVideoPlayer == null) {
                                listVideoPlayer = new VideoPlayerOfRecyclerView();
                            } else {
                                // An existing but stopped player is destroyed and then set up
                                // again with the same instance rather than a new one.
                                listVideoPlayer.onDestroy();
                            }
                            // The cover's measured size is used as the video size, so the player
                            // takes the place of the tapped image.
                            listVideoPlayer.initVideoView(mContext, module_data, view.getMeasuredWidth(), view.getMeasuredHeight());
                            listVideoPlayer.setParams(parent, (LinearLayoutManager) mListView.getRecyclerview().getLayoutManager());
                            listVideoPlayer.setFragmentParent(tintManager, layout_4);
                            listScrollListener = listVideoPlayer.getScrollListener();
                            headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                            // The pull-refresh view now reports header moves to the player,
                            // together with the scroll listener taken on the line above.
                            mListView.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                            listVideoPlayer.startMoveFloatContainer(view, true);
                            listVideoPlayer.setPlayInfo(listVideoBean, sign);
                            // 注册竖版全屏监听器
                            listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                        } catch (Exception e) {
                            // Any exception during player setup is only printed; the page stays as
                            // it was and isRefreshComment is still cleared.
                            e.printStackTrace();
                        }
                    }
                    isRefreshComment = false;
                }
            }
        });

        contribute2_detail_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Opening the comment editor needs loaded details and a non-empty id; an empty
                // title is sent as "".
                if (detailBean != null && !Util.isEmpty(id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content_id", id);
                    bundle.putString("content_title", TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle());
                    bundle.putString("app_uniqueid", "contribute");
                    bundle.putString("mod_uniqueid", "contribute");
                    bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
                    LoginUtil.goLoginComment(mContext, sign, bundle);
                    // On return, onResume calls onLoadMore so the new comment shows up.
                    isRefreshComment = true;
                }
            }
        });

        // Unlike the editor button, this opens the comment list with no check on detailBean or id;
        // the same id is sent as cid, content_id and cmid.
        comment_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", id);
                bundle.putString("app_uniqueid", "contribute");
                bundle.putString("mod_uniqueid", "contribute");
                bundle.putString("content_id", id);
                bundle.putString("cmid", id);
                bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
                Go2Util.goToComment(mContext, sign, false, bundle);
                isRefreshComment = true;
            }
        });

        contribute_call_phone_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Runs only when the post has a contact phone; the dialog shows the number with a
                // cancel button that does nothing and a dial button.
                if (detailBean != null && !Util.isEmpty(detailBean.getContacts_phone())) {
                    try {
                        final String tel = detailBean.getContacts_phone();
                        CustomDialog customDialog = new CustomDialog(mContext);
                        customDialog.show("拨打电话", tel, new String[]{"取消", "拨打"}, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The dial is routed through PermissionUtil with the
                                        // number and request code 0.
                                        PermissionUtil.Call(mActivity, tel, 0);
                                    }
                                },
                                null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Called by the video player when it enters or leaves vertical full screen; the action bar,
     * the footer and the list are hidden or shown together so only the player stays visible.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        public void verticalFull(boolean isVerticalFull) {
            // Both branches do nothing if listVideoPlayer is null.
            if (isVerticalFull) {
                //进行全屏幕逻辑拦截 隐藏actionBar
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                    enabledActionBar(false);
                    Util.setVisibility(note_footer_ll, View.GONE);
                    Util.setVisibility(mListView, View.GONE);
                }
            } else {//竖版退出全屏显示actionBar
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo();
                    enabledActionBar(true);
                    Util.setVisibility(note_footer_ll, View.VISIBLE);
                    Util.setVisibility(mListView, View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void setDataToView() {
        super.setDataToView();
        if (detailBean != null) {
            // Passes the comment adapter the ids and title it needs, with empty strings for the
            // other fields and for a missing title.
            adapter.setBundleData(sign, "", id, "contribute", "contribute", "", (TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle()), "");
            // The share icon is shown only when the audit value is exactly "2"; any other value,
            // null included, hides it.
            Util.setVisibility(shareImg, TextUtils.equals("2", detailBean.getAudit()) ? View.VISIBLE : View.GONE);

            Util.setVisibility(root_main, View.VISIBLE);
            // Without an avatar the default icon is shown, and a loaded avatar uses the same icon
            // while it loads, at 30dp by 30dp.
            ImageData icon = detailBean.getAvatarUrl();
            if (icon != null) {
                ImageLoaderUtil.loadingImg(mContext, icon.url, contribute_detail_head_img, R.drawable.modcontributestyle11_user_default_icon, Util.toDip(30), Util.toDip(30));
            } else {
                ThemeUtil.setImageResource(contribute_detail_head_img, R.drawable.modcontributestyle11_user_default_icon);
            }
            // The name falls back in order: nickname, user name, phone formatted by getTelText,
            // then client formatted by getNameText.
            if (!Util.isEmpty(detailBean.getNickName())) {
                contribute_detail_name.setText(detailBean.getNickName());
            } else if (!Util.isEmpty(detailBean.getUserName())) {
                contribute_detail_name.setText(detailBean.getUserName());
            } else if (!Util.isEmpty(detailBean.getTel())) {
                contribute_detail_name.setText(getTelText(detailBean.getTel()));
            } else {
                contribute_detail_name.setText(getNameText(detailBean.getClient()));
            }

            // The contact card is shown only when a contact title exists; the creator and address
            // keep their layout text when empty. Nothing here hides the card when the title is
            // empty.
            if (!Util.isEmpty(detailBean.getContacts_title())) {//联系方式
                contribute_call_layout.setVisibility(View.VISIBLE);
                if (!Util.isEmpty(detailBean.getContacts_creator())) {
                    contribute_call_user.setText(detailBean.getContacts_creator());
                }
                if (!Util.isEmpty(detailBean.getContacts_extend())) {
                    contribute_call_address.setText(detailBean.getContacts_extend());
                }
            }
            setCommentCount(detailBean.getComm_num());

            // create_time is in seconds and is multiplied by 1000 to milliseconds, so "1700000000"
            // becomes 1700000000000. Util.getTibetanTime is tried first, and when it returns an
            // empty string the fixed pattern is used instead. Any parse failure leaves the time
            // blank.
            if (Util.isEmpty(detailBean.getCreate_time())) {
                contribute_detail_time.setText("");
            } else {
                try {
                    String time = Util.getTibetanTime(Long.parseLong(detailBean.getCreate_time()) * 1000);
                    if (!TextUtils.isEmpty(time)) {
                        contribute_detail_time.setText(time);
                    } else {
                        contribute_detail_time.setText(DataConvertUtil.timestampToString(Long.parseLong(detailBean.getCreate_time()) * 1000, "yyyy年MM月dd日 HH:mm"));
                    }
                } catch (Exception e) {
                    contribute_detail_time.setText("");
                }
            }
            contribute_detail_content.setText(detailBean.getText());

            // A video source flagged as audio with is_audio "1" hides the video area; only a real
            // video sets videoUrl and listVideoBean, so the cover tap plays only in that case.
            if (!TextUtils.isEmpty(detailBean.getVideoSource())) { //视频
                if (!TextUtils.isEmpty(detailBean.getIs_audio()) && "1".equals(detailBean.getIs_audio())) {//音频
                    contribute_detail_video_layout.setVisibility(View.GONE);
                } else {//视频
                    contribute_detail_video_layout.setVisibility(View.VISIBLE);
                    // The height is the width times the aspect ratio, truncated: 930 times 0.5625
                    // is 523.125, which gives 523 px. An unparsable aspect gives whatever
                    // ConvertUtils.toFloat returns for it.
                    picHeight = (int) (picWidth * ConvertUtils.toFloat(detailBean.getVideoAspect()));
                    if (!TextUtils.isEmpty(detailBean.getIndexPic())) {
                        ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexPic(), contribute_detail_video_img, ImageLoaderUtil.loading_400, picWidth, picHeight);
                    } else {
                        ThemeUtil.setImageResource(contribute_detail_video_img, ImageLoaderUtil.loading_400);
                    }

                    videoUrl = detailBean.getVideoSource();
                    listVideoBean = new ListVideoBean();
                    listVideoBean.setUrl(videoUrl);
                    listVideoBean.setTitle(detailBean.getTitle());
                    // Position -1 and vertical mode are passed to the player with the URL and
                    // title in setPlayInfo.
                    listVideoBean.setPosition(-1);
                    listVideoBean.setIsVertical(true);
                }
            } else {
                contribute_detail_video_layout.setVisibility(View.GONE);
            }

            // The grid is shown only when getPicList has items, but the data appended comes from
            // getPicImageDataLists.
            if (detailBean.getPicList() != null && detailBean.getPicList().size() > 0) {
                ArrayList<ImageData> contributePics = detailBean.getPicImageDataLists();
                pic_grid.setNumColumns(1);
                // appendData adds to what the adapter holds; it does not replace it.
                picGridAdapter.appendData(contributePics);
                Util.setVisibility(pic_grid, View.VISIBLE);
            } else {
                Util.setVisibility(pic_grid, View.GONE);
            }
        }
    }

    @Override
    public void setCommentCount(String comment_count) {
        // An empty count or one of "0" or less hides the badge; "12" shows it as text.
        if (!TextUtils.isEmpty(comment_count) && Integer.parseInt(comment_count) > 0) {
            Util.setText(contribute2_comment_num_tv, comment_count);
            Util.setVisibility(contribute2_comment_num_tv, View.VISIBLE);
        } else {
            Util.setVisibility(contribute2_comment_num_tv, View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is not cleared here, so it stays set until a share or video tap clears it.
        if (isRefreshComment) {
            onLoadMore(mListView, true);
        }
        // The player follows the activity lifecycle in onResume, onPause and onStop, but only
        // after it has been created.
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listVideoPlayer != null) {
            listVideoPlayer.onPause();
        }
        // When the activity is finishing, the player is destroyed here in onPause instead of
        // onDestroy.
        if (isFinishing()) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listVideoPlayer != null) {
            listVideoPlayer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The event bus is unregistered before super.onDestroy so no event reaches the activity
        // after that.
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void showCommentAndLineLayout(boolean flag) {
        // After the superclass handles the flag, the header's latest/hot section is shown or
        // hidden to match it.
        super.showCommentAndLineLayout(flag);
        if (flag) {
            Util.setVisibility(comment_new_view_layout, View.VISIBLE);
        } else {
            Util.setVisibility(comment_new_view_layout, View.GONE);
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Only the intercepted system-exit event is acted on, and only while the player is in
        // vertical full screen; the player is then told to update its portrait full-screen state.
        // super has handled the event first.
        if (EventUtil.isEvent(eventBean, Variable.InterceptSystemBackSign, "system_exit_action")) {
            if (null != listVideoPlayer && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player gets the new configuration only if both it and its inner video player exist.
        if (null != listVideoPlayer && null != listVideoPlayer.getVideoPlayer()) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // Landscape hides the action bar, footer and list, and portrait shows them again; other
        // orientation values change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//全屏
            //进行全屏幕逻辑拦截 隐藏actionBar
            enabledActionBar(false);
            Util.setVisibility(note_footer_ll, View.GONE);
            Util.setVisibility(mListView, View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖版退出全屏显示actionBar
            enabledActionBar(true);
            Util.setVisibility(note_footer_ll, View.VISIBLE);
            Util.setVisibility(mListView, View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always used up here and sent to goBack, so the default back handling
        // never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
