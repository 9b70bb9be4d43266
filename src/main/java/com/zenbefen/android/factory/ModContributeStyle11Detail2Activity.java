/*
 * Shows the detail page of one contribution: a header with author, status, text, reply, location,
 * audio or video, and a picture grid sits on top of a comment list. onCreate reads the id and
 * sizes the video cover, then builds the header and the list, attaches the listeners and requests
 * the data. setDataToView then fills the header from detailBean. Tapping the video cover sets up a
 * VideoPlayerOfRecyclerView, which follows list scrolling. Landscape or vertical-full video hides
 * the action bar, footer and list. isRefreshComment makes onResume reload comments after the user
 * returns from the comment or login screens.
 */
package com.zenbefen.android.factory;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.Contribute11CommentListAdapter;
import com.zenbefen.android.factory.adapter.ContributePicGridAdapter;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.constants.ContributeModuleData;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.Contribute11AudioViewLayout;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Uses id, bundle, sign, module_data, detailBean, mListView, actionBar and the comment paging from
 * ModContributeBaseDetailActivity, and fills the header views declared below.
 */
public class ModContributeStyle11Detail2Activity extends ModContributeBaseDetailActivity {

    private NoScrollGridView pic_grid;
    private RelativeLayout contribute_detail_video_layout;
    private ImageView contribute_detail_video_img;
    private LinearLayout visitLayout;
    private TextView visitCount;
    private TextView commentCount;
    private RoundedImageView contribute_detail_head_img;
    private TextView tvProgressTag;
    private TextView contribute_detail_tag;

    private TextView contribute_detail_name;
    private TextView contribute_detail_time;
    private TextView contribute_detail_content;

    private ImageView contribute_haveadopted;
    private TextView contribute_detail_location;

    private LinearLayout comment_new_view_layout;
    private TextView contribute_new_hot_view, new_hot_view;

    private LinearLayout contribute_detail_location_layout;

    private TextView contribute_reply_content;
    private LinearLayout contribute_detail_edit_reply_layout;
    private Contribute11CommentListAdapter adapter;

    private LinearLayout root_main;
    /**
     * Both start empty, so tapping the cover does nothing until setDataToView stores a non-audio
     * video source in videoUrl.
     */
    private String videoUrl = "", audioUrl = "";
    private ImageView shareImg;
    private Contribute11AudioViewLayout audio_layout;
    private ContributePicGridAdapter picGridAdapter;
    /**
     * Passed to the player on each cover tap. When the player reports vertical-full, the action
     * bar, footer and list are hidden so the video fills the screen; otherwise they come back.
     * Without a player it does nothing.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        public void verticalFull(boolean mIsVerticalFull) {
            if (mIsVerticalFull) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                    enabledActionBar(false);
                    Util.setVisibility(note_footer_ll, View.GONE);
                    Util.setVisibility(mListView, View.GONE);
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo();
                    enabledActionBar(true);
                    Util.setVisibility(note_footer_ll, View.VISIBLE);
                    Util.setVisibility(mListView, View.VISIBLE);
                }
            }
        }
    };
    private View detailHeaderView;
    /**
     * Read from the module config in assignViews, with "0" as the default, and decides whether the
     * progress tag shows.
     */
    private boolean showProcessTag;
    /**
     * Built in setDataToView only for a video source. It stays null for audio or when there is no
     * media, so the cover click's isEmpty check is what keeps it from reaching the player as null.
     */
    private ListVideoBean listVideoBean;
    /**
     * The video_frame container, handed to the player so it can place its floating video over the
     * list.
     */
    private ViewGroup parent;
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Taken from the player on every cover tap. The list's scroll listener forwards to it only
     * while a player exists.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    /**
     * Set true when the user leaves for the comment or login screens, and false after a share tap.
     * While it is true, onResume reloads the comment list.
     */
    private boolean isRefreshComment;
    private RecyclerHeaderMoveListener headerMoveListener;
    private int ratioWidth;
    private int ratioHeight;

    private LinearLayout contribute2_detail_comment_layout;
    private TextView contribute2_comment_num_tv;

    private FrameLayout comment_list_layout, comment_share_layout;
    /**
     * picWidth is the screen width minus 24 dp, and picHeight is 0.56 of that. For example, a
     * width of 1080 with 24 dp equal to 72 px gives 1008 × 564.
     */
    private int picWidth;
    private int picHeight;
    private LinearLayout note_footer_ll;
    private boolean isOpenCloudStatisticsLike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute11_detail2_layout);
        // id must be read before any listener or request below uses it. The comment, progress
        // and login bundles all pass it on.
        id = bundle.getString("id");
        // Must be computed before initHeader, which sizes the video cover with these values.
        picWidth = Variable.WIDTH - Util.dip2px(24);
        picHeight = (int) (0.56 * picWidth);
        // Paired with the unregister in onDestroy. Events arrive in onEventMainThread.
        EventUtil.getInstance().register(this);
        // The order matters. initHeader inflates the header and finds its views, initViews then
        // attaches that header to the list, and setLisetents needs all of those views to exist.
        initHeader();
        initViews();
        setLisetents();
        getDataFromNet();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        shareImg = new ImageView(mContext);
        shareImg.setPadding(0, 0, Util.toDip(15), 0);
        ThemeUtil.setImageResource(shareImg, R.drawable.modcontributestyle11_detail_share);
        LinearLayout.LayoutParams shareLayoutParams = new LinearLayout.LayoutParams(Util.toDip(32), Util.toDip(45));
        shareImg.setLayoutParams(shareLayoutParams);
        Util.setVisibility(shareImg, View.GONE);
        actionBar.addMenu(3, shareImg);
    }

    @Override
    public void onMenuClick(int id, View v) {
        super.onMenuClick(id, v);
        // Id 3 is the share icon added in initActionBar.
        if (id == 3) {
            clickOnShare("");
            // Coming back from sharing should not reload comments, so the flag is cleared here.
            isRefreshComment = false;
            if (shareImg != null) {
                // Rotates the icon 0 to 90 degrees. onEventMainThread rotates it back when the
                // share page reports "finish".
                shareImg.startAnimation(getRotateAnim(0, 90));
            }
        }
    }

    private void initHeader() {
        // Inflated without a parent, so initViews gives it layout params before setting it as the
        // list header.
        detailHeaderView = LayoutInflater.from(mContext).inflate(R.layout.contribute_style11_header2_layout, null);
        assignViews(detailHeaderView);
        // The cast needs the cover image to sit in a RelativeLayout in the header layout. The
        // cover then gets the picWidth × picHeight size computed in onCreate.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contribute_detail_video_img.getLayoutParams();
        params.width = picWidth;
        params.height = picHeight;
        contribute_detail_video_img.setLayoutParams(params);
        contribute_detail_tag.setBackgroundDrawable(ContributeJsonUtil.getGradientDrawable(Color.parseColor("#FFFAFAFA"), Color.parseColor("#FFFAFAFA"), Util.toDip(13), 0));

        // Read from the module config, defaulting to "0".
        isOpenCloudStatisticsLike = ConvertUtils.toBoolean(
                ConfigureUtils.getMultiValue(module_data, ContributeModuleData.isOpenCloudStatisticsLike, "0"));

    }

    private void initViews() {
        mListView = findViewById(R.id.listView);
        note_footer_ll = (LinearLayout) findViewById(R.id.note_footer_ll);
        parent = (ViewGroup) findViewById(R.id.video_frame);
        contribute2_detail_comment_layout = findViewById(R.id.contribute2_detail_comment_layout);
        contribute2_comment_num_tv = findViewById(R.id.contribute2_comment_num_tv);
        comment_list_layout = findViewById(R.id.comment_list_layout);
        comment_share_layout = findViewById(R.id.comment_share_layout);

        // The list reports its load requests back to this activity.
        mListView.setListLoadCall(this);
        adapter = new Contribute11CommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        // A global config switch, defaulting to "0", turns on hot-comment support in the adapter.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showLastestCommentAndPraise", "0"))) {
            adapter.setSupportHot(true);
        }
        // Stored in the base field as well, so the base class's comment handling works with this
        // same adapter.
        mNewCommentListAdapter = adapter;
        mListView.setAdapter(adapter);

        // Paging by pull-up is turned off. More comments come through onLoadMore, which onResume
        // calls.
        mListView.setPullLoadEnable(false);

        detailHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));
        mListView.setHeaderView(detailHeaderView);
    }

    /**
     * Finds every header view. The visit views are looked up under root_main, and the rest under
     * the whole header.
     */
    private void assignViews(View detailHeaderView) {
        root_main = detailHeaderView.findViewById(R.id.root_main);

        visitLayout = root_main.findViewById(R.id.visit_layout);
        visitCount = root_main.findViewById(R.id.visit_count);
        commentCount = root_main.findViewById(R.id.visit_comment);
        contribute_detail_head_img = detailHeaderView.findViewById(R.id.contribute_detail_head_img);
        tvProgressTag = detailHeaderView.findViewById(R.id.contribute_detail_deal_progress_tag);
        contribute_detail_tag = detailHeaderView.findViewById(R.id.contribute_detail_tag);
        contribute_detail_name = detailHeaderView.findViewById(R.id.contribute_detail_name);
        contribute_detail_time = detailHeaderView.findViewById(R.id.contribute_detail_time);
        contribute_detail_content = detailHeaderView.findViewById(R.id.contribute_detail_content);
        contribute_detail_video_layout = detailHeaderView.findViewById(R.id.contribute_detail_video_layout);
        contribute_detail_video_img = detailHeaderView.findViewById(R.id.contribute_detail_video_img);
        contribute_haveadopted = detailHeaderView.findViewById(R.id.contribute_haveadopted);
        audio_layout = (Contribute11AudioViewLayout) detailHeaderView.findViewById(R.id.audio_layout);

        contribute_detail_location = detailHeaderView.findViewById(R.id.contribute_detail_location);
        comment_new_view_layout = detailHeaderView.findViewById(R.id.comment_new_view_layout);
        contribute_new_hot_view = detailHeaderView.findViewById(R.id.contribute_new_hot_view);
        new_hot_view = detailHeaderView.findViewById(R.id.new_hot_view);
        contribute_detail_location_layout = detailHeaderView.findViewById(R.id.contribute_detail_location_layout);

        contribute_detail_edit_reply_layout = detailHeaderView.findViewById(R.id.contribute_detail_edit_reply_layout);
        contribute_reply_content = detailHeaderView.findViewById(R.id.contribute_reply_content);

        pic_grid = detailHeaderView.findViewById(R.id.pic_noScrollgridview);
        // The picture grid adapter is created empty. setDataToView appends the images once the
        // details arrive.
        picGridAdapter = new ContributePicGridAdapter(mContext, sign);
        pic_grid.setAdapter(picGridAdapter);
        pic_grid.setFocusableInTouchMode(false);
        pic_grid.requestFocus();

        ThemeUtil.setSolideBg(contribute_new_hot_view, Color.parseColor("#FFE10201"), Util.toDip(2));
        ThemeUtil.setSolideBg(new_hot_view, Color.parseColor("#9ccc65"), Util.toDip(2));

        // The progress tag stays hidden unless the module config turns needShowProcessTag on.
        showProcessTag = ConvertUtils.toBoolean(
                ConfigureUtils.getMultiValue(module_data, ContributeModuleData.needShowProcessTag, "0"));
        Util.setVisibility(tvProgressTag, showProcessTag ? View.VISIBLE : View.GONE);

    }

    private void setLisetents() {
        // The list scroll listener passes scroll events to the player only after a cover tap has
        // created it, so scrolling before that does nothing.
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
            public void onClick(View v) {
                if (!TextUtils.isEmpty(videoUrl)) {
                    try {
                        // The first tap creates the player. Later taps destroy the current
                        // playback and set up the same object again.
                        if (listVideoPlayer == null) {
                            listVideoPlayer = new VideoPlayerOfRecyclerView();
                        } else {
                            listVideoPlayer.onDestroy();
                        }
                        // Makes system_exit_action events sent under this sign reach the second
                        // check in onEventMainThread.
                        Variable.InterceptSystemBackSign = sign;
                        // The player is sized from the cover's measured width and height, so the
                        // video matches the image it covers.
                        listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                        listVideoPlayer.setParams(parent, (LinearLayoutManager) mListView.getRecyclerview().getLayoutManager());
                        listVideoPlayer.setFragmentParent(tintManager, layout_4);
                        listScrollListener = listVideoPlayer.getScrollListener();
                        headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                        // Lets the refresh view move the floating video when its header is pulled.
                        mListView.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);

                        // The player is moved over the cover first. Then it gets the video info,
                        // then the vertical-full listener.
                        listVideoPlayer.startMoveFloatContainer(v, true);
                        listVideoPlayer.setPlayInfo(listVideoBean, sign);
                        listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        contribute2_detail_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Works only after the details have loaded and the id is non-empty. A missing
                // title is sent as an empty string.
                if (detailBean != null && !Util.isEmpty(id)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("content_id", id);
                    bundle1.putString("content_title", TextUtils.isEmpty(detailBean.getTitle()) ?
                            "" : detailBean.getTitle());
                    bundle1.putString("app_uniqueid", "contribute");
                    bundle1.putString("mod_uniqueid", "contribute");
                    bundle1.putSerializable("CloudStatisticsbean", statisticsShareBean);
                    LoginUtil.goLoginComment(mContext, sign, bundle1);
                    // Tells onResume to reload comments when the user comes back.
                    isRefreshComment = true;
                }
            }
        });

        comment_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full comment list. The same id goes in as cid, content_id and cmid.
                Bundle bundle1 = new Bundle();
                bundle1.putString("cid", ModContributeStyle11Detail2Activity.this.id);
                bundle1.putString("app_uniqueid", "contribute");
                bundle1.putString("mod_uniqueid", "contribute");
                bundle1.putString("content_id", id);
                bundle1.putString("cmid", id);
                bundle1.putSerializable("CloudStatisticsbean", statisticsShareBean);
                Go2Util.goToComment(mContext, sign, false, bundle1);
                isRefreshComment = true;
            }
        });

        comment_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnShare("");
            }
        });

        tvProgressTag.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens the process detail screen for the same id.
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", id);
                Go2Util.startDetailActivity(mContext, sign, "ModContributeStyle11ProcessDetail", null, bundle1);
            }
        });
    }

    @Override
    public void setDataToView() {
        super.setDataToView();
        if (detailBean != null) {

            // Gives the comment adapter the content id, the "contribute" names and the title, with
            // an empty string if the title is missing.
            adapter.setBundleData(sign, "", id, "contribute", "contribute", "",
                    TextUtils.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle(), "");

            // The share icon shows only when audit is exactly "2".
            Util.setVisibility(shareImg, TextUtils.equals("2", detailBean.getAudit()) ? View.VISIBLE : View.GONE);

            Util.setVisibility(root_main, View.VISIBLE);
            //contribute_detail_head_img
            ImageData avatarUrl = detailBean.getAvatarUrl();
            if (avatarUrl != null) {
                ImageLoaderUtil.loadingImg(mContext, avatarUrl.url, contribute_detail_head_img,
                        R.drawable.modcontributestyle11_user_default_icon,
                        Util.toDip(30), Util.toDip(30));
            } else {
                ThemeUtil.setImageResource(contribute_detail_head_img, R.drawable.modcontributestyle11_user_default_icon);
            }

            // The name falls back in turn to the nickname, the user name, the phone formatted by
            // getTelText, and finally getNameText of the client.
            if (!Util.isEmpty(detailBean.getNickName())) {
                contribute_detail_name.setText(detailBean.getNickName());
            } else if (!Util.isEmpty(detailBean.getUserName())) {
                contribute_detail_name.setText(detailBean.getUserName());
            } else if (!Util.isEmpty(detailBean.getTel())) {
                contribute_detail_name.setText(getTelText(detailBean.getTel()));
            } else {
                contribute_detail_name.setText(getNameText(detailBean.getClient()));
            }

            // An empty status hides the tag. This branch never shows it again.
            if (!Util.isEmpty(detailBean.getStatus_name())) {
                Util.setText(contribute_detail_tag, detailBean.getStatus_name());
            } else {
                Util.setVisibility(contribute_detail_tag, View.GONE);
            }

            setCommentCount(detailBean.getComm_num());

            // An accepted contribution shows both the visit row and the adopted badge.
            if (ConvertUtils.toBoolean(detailBean.getIs_accept())) {
                Util.setVisibility(visitLayout, View.VISIBLE);
                Util.setVisibility(contribute_haveadopted, View.VISIBLE);
            } else {
                Util.setVisibility(visitLayout, View.GONE);
                Util.setVisibility(contribute_haveadopted, View.GONE);
            }
            // Only the exact string "0" hides the visit count. Any other value is written as it
            // is.
            if (!TextUtils.equals("0", detailBean.getClick_num())) {
                Util.setText(visitCount, detailBean.getClick_num());
                Util.setVisibility(visitCount, View.VISIBLE);
            } else {
                Util.setVisibility(visitCount, View.GONE);
            }

            if (!Util.isEmpty(detailBean.getAddr())) {
                Util.setVisibility(contribute_detail_location_layout, View.VISIBLE);
                contribute_detail_location.setText(detailBean.getAddr());
            } else {
                Util.setVisibility(contribute_detail_location_layout, View.GONE);
            }

            // The creation time is in seconds and is multiplied by 1000 for milliseconds, so 1500
            // becomes 1500000. Text that cannot be parsed leaves the time blank.
            if (Util.isEmpty(detailBean.getCreate_time())) {
                contribute_detail_time.setText("");
            } else {
                try {
                    // Uses Util.getTibetanTime when it returns text. Otherwise the same
                    // milliseconds are formatted with the date pattern.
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

            // The reply row shows only when there is an opinion text.
            if (!TextUtils.isEmpty(detailBean.getOpinion())) {
                Util.setVisibility(contribute_detail_edit_reply_layout, View.VISIBLE);
                contribute_reply_content.setText(detailBean.getOpinion());
            } else {
                Util.setVisibility(contribute_detail_edit_reply_layout, View.GONE);
            }

            // One source field serves both media types. An is_audio of "1" sends it to the audio
            // player, anything else treats it as video with a cover image.
            if (!TextUtils.isEmpty(detailBean.getVideoSource())) {
                if (!TextUtils.isEmpty(detailBean.getIs_audio()) && "1".equals(detailBean.getIs_audio())) {
                    contribute_detail_video_layout.setVisibility(View.GONE);
                    audio_layout.setVisibility(View.VISIBLE);
                    audioUrl = detailBean.getVideoSource();
                    audio_layout.setAudioUrl(audioUrl, detailBean.getDuration());
                } else {
                    audio_layout.setVisibility(View.GONE);
                    contribute_detail_video_layout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(detailBean.getIndexPic())) {
                        // The cover loads at picWidth × 0.56, the same size set in initHeader.
                        ImageLoaderUtil.loadingImg(mContext, detailBean.getIndexPic(), contribute_detail_video_img, ImageLoaderUtil.loading_400, picWidth, (int) (picWidth * 0.56));
                    } else {
                        ThemeUtil.setImageResource(contribute_detail_video_img, ImageLoaderUtil.loading_400);
                    }
                    videoUrl = detailBean.getVideoSource();

                    ratioWidth = ConvertUtils.toInt(detailBean.getRatioWidth(), 4);
                    ratioHeight = ConvertUtils.toInt(detailBean.getRatioHeight(), 3);

                    listVideoBean = new ListVideoBean();
                    listVideoBean.setUrl(videoUrl);
                    listVideoBean.setTitle(detailBean.getTitle());
                    // A position of -1 with vertical set true describes a video that is not tied
                    // to a list row.
                    listVideoBean.setPosition(-1);
                    listVideoBean.setIsVertical(true);
                }
            } else {
                contribute_detail_video_layout.setVisibility(View.GONE);
                audio_layout.setVisibility(View.GONE);
            }
            // The column count follows the picture count: 1 gives 1 column, 2 or 4 give 2, and any
            // other count gives 3. For example, 4 pictures make a 2 × 2 grid and 5 make rows of 3
            // and 2.
            if (detailBean.getPicList() != null && detailBean.getPicList().size() > 0) {
                ArrayList<ImageData> picImageDataLists = detailBean.getPicImageDataLists();
                int picListSize = picImageDataLists.size();
                switch (picListSize) {
                    case 1:
                        pic_grid.setNumColumns(1);
                        break;
                    case 4:
                    case 2:
                        pic_grid.setNumColumns(2);
                        break;
                    default:
                        pic_grid.setNumColumns(3);
                        break;
                }
                picGridAdapter.appendData(picImageDataLists);
                Util.setVisibility(pic_grid, View.VISIBLE);
            } else {
                Util.setVisibility(pic_grid, View.GONE);
            }
        }
    }


    @Override
    public void setCommentCount(String comment_count) {
        // comment_count must be empty or a whole number, because any other text makes parseInt
        // throw. Zero or empty hides both counts.
        if (!TextUtils.isEmpty(comment_count) && Integer.parseInt(comment_count) > 0) {
            Util.setText(contribute2_comment_num_tv, comment_count);
            Util.setText(commentCount, comment_count);
            // This branch shows the bottom-bar count. The else branch hides it.
            Util.setVisibility(contribute2_comment_num_tv, View.VISIBLE);
            Util.setVisibility(commentCount, View.VISIBLE);
        } else {
            Util.setVisibility(contribute2_comment_num_tv, View.GONE);
            Util.setVisibility(commentCount, View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshComment) {
            // Reloads the comments after the user returns from commenting or logging in.
            onLoadMore(mListView, true);
        }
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
        if (isFinishing()) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers the audio layout's receiver, which onDestroy unregisters.
        audio_layout.registerReceiver();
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
        // Audio and events are released before the base class tears down.
        audio_layout.unregisterReceiver(false);
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showCommentAndLineLayout(boolean isShow) {
        super.showCommentAndLineLayout(isShow);
        if (isShow) {
            Util.setVisibility(comment_new_view_layout, View.VISIBLE);
        } else {
            Util.setVisibility(comment_new_view_layout, View.GONE);
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // After the share page closes with "finish", the share icon turns back from 90 to 0
        // degrees.
        if (EventUtil.isEvent(event, sign, "share_action_page_finished")) {
            if (event.object instanceof String && TextUtils.equals((String) event.object, "finish")) {
                if (shareImg != null) {
                    shareImg.startAnimation(getRotateAnim(90, 0));
                }
            }
        }
        // A system back press under the sign set at the cover tap leaves vertical-full mode
        // instead of leaving the page.
        if (EventUtil.isEvent(event, Variable.InterceptSystemBackSign, "system_exit_action")) {
            if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer().isVerticalFull()) {
                listVideoPlayer.getVideoPlayer().updateOrientationPortraitFull();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player receives the new configuration first, then the page views change. Landscape
        // hides the bars and list, and portrait restores them. Any other orientation leaves them
        // as they are.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            enabledActionBar(false);
            Util.setVisibility(note_footer_ll, View.GONE);
            Util.setVisibility(mListView, View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            enabledActionBar(true);
            Util.setVisibility(note_footer_ll, View.VISIBLE);
            Util.setVisibility(mListView, View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes to goBack and is consumed, so it never reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
