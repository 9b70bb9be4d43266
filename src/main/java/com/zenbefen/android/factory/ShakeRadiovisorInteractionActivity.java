/*
 * Runs a shake-to-win lottery screen: it reads the activity from the launch bundle, can fetch
 * fuller activity detail, and shows an ad and a scrolling notice. Each shake that is accepted
 * plays a looping sound and animates the icon. After one second it either asks the "is_win"
 * endpoint or picks a local result, and ShakeResultPopManager shows it. Three flags are shared
 * across the callbacks: running blocks new shakes until the popup is dismissed, isActive drops
 * late results after onPause, and needReShake drops results once the rules page has been opened.
 * onCreate builds the views, colours, listeners, data and sound first, then creates the popup 500
 * ms later; until then every shake is ignored because resultPopManager is null.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ShakeADBean;
import com.zenbefen.android.factory.bean.ShakeActivityBean;
import com.zenbefen.android.factory.bean.ShakeRadiovisorBean;
import com.zenbefen.android.factory.dialog.ShakeResultPopManager;
import com.zenbefen.android.factory.listeners.ShakeListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.shakebase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShakeRadiovisorJsonUtil;
import com.zenbefen.android.factory.util.ShakeRadiovisorUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.AutoScrollTextView;
import com.zenbefen.android.factory.views.CircleRotateImageView;
import com.zenbefen.android.factory.views.CircleWaveView;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeRadiovisorInteractionActivity extends BaseSimpleActivity {
    private ImageView shake_bg;
    private View shake_state;
    private AutoScrollTextView scroll_text;
    private RelativeLayout shake_main;
    private CircleWaveView circleWaveView;
    private ImageView shake_icon;
    private TextView shake_tip1;


    private ShakeListener mShakeListener = null;
    private Animation anim;
    private SoundPool soundPool;
    /**
     * Holds the stream id that soundPool.play returned, so later stop calls end that stream;
     * initSound first sets it to the sample id.
     */
    private int playing_sounds_id;
    private int soundId;
    /**
     * True while a new shake may start; the shake handler clears it, and it is set again on popup
     * dismissal, on a network loss during the server request, and in resumeShake.
     */
    private boolean running = true;
    /**
     * Mirrors whether the screen is in the foreground: onPause clears it, onResume sets it, and
     * every delayed result task checks it before touching the UI.
     */
    private boolean isActive = true;
    /**
     * Toggled by the shake_voice button; it decides whether a shake plays the looping sound and
     * whether later code stops it.
     */
    private boolean showSound = true;

    private CircleRotateImageView shake_voice;

    private CircleRotateImageView ivShakeRule;//活动规则
    private ImageView shake_ad_iv;//广告
    private RelativeLayout shake_ad_rl;//ad_image的容器
    private ImageView shake_ad_close;//关闭按钮
    private ShakeADBean shakeADBean;//广告
    /**
     * Set in initViews to the full screen width and a height derived from it, and reused when the
     * ad image is loaded.
     */
    private int adImgWidth;
    private int adImgHeight;
    private ShakeResultPopManager resultPopManager;
    private String coAttendPsw;
    /**
     * Passed to the popup with every result; it comes from the bundle and is replaced when
     * loadDetailInfo succeeds.
     */
    private ArrayList<String> unaward_feedbacks;
    private int bt_color;//配置的按钮颜色
    //中奖几率
    private int request_probality = 100;
    /**
     * Both start from the global Variable coordinates, are refreshed by onGetLocation, and are
     * appended unencoded to the is_win request; empty strings are sent as they are.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Set only in showActivityInfo: true when the activity id is empty. Try mode skips the login
     * check, uses local random results and ignores win-detail clicks.
     */
    private boolean isJustTry;//是否为试玩页面

    //当前所正在进行中的活动
    private ShakeActivityBean currentActivity;

    /**
     * Set when the rules menu is opened and cleared by the next accepted shake; while it is set,
     * both the local and the server result paths discard their result.
     */
    private boolean needReShake = false;
    /**
     * Target module name for win-detail navigation; its value also decides whether getWinningList
     * adds the activity id.
     */
    private String shakeRadiovisorWinInfoDetail = "ShakeRadiovisorWinningInformation";
    private TextView tvShakeCount;

    /**
     * Driven by the attrs/isShowHaiYanOrder setting. It shows the count text and rule icon,
     * selects the alternate popup layout, and enables loadCount.
     */
    private boolean isSpecial = false;//是否显示次数
    private String noticeContent; //滚动公告内容
    /**
     * -1 matches no case in initNotice, so without a bundle value the notice bar is left as the
     * layout sets it.
     */
    private int noticeType = -1;//滚动公告的类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shake_radiovisor);
        // Falls back to the same module name the field starts with when the setting is absent.
        shakeRadiovisorWinInfoDetail = ConfigureUtils.getMultiValue(module_data, "attrs/ShakeRadiovisorWinInfoDetail", "ShakeRadiovisorWinningInformation");//中奖详情
        LoginUtil.getInstance(mContext).register(this);
        mShakeListener = new ShakeListener(this);
        anim = AnimationUtils.loadAnimation(mContext, R.anim.shake_anim);
        initViews();
        // setParameter relies on bt_color, which the getModuleData override fills from
        // module_data.
        setParameter();
        setBaseListener();
        // Depending on the bundle, this may start a network load that later calls showActivityInfo
        // from its callback, after onCreate has returned.
        initDatas();//初始化数据
        initSound();
        shake_voice.resetRoatate();

        // Uses cached global coordinates; only when either one is empty does it ask for a fresh
        // location fix.
        longitude = Variable.LNG;
        latitude = Variable.LAT;
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            onGetLocation();// 获取位置
        }
        // Ad, notice and popup setup run 500 ms later, after initDatas has set noticeType and
        // coAttendPsw. Shakes before initPop runs are ignored because resultPopManager is still
        // null.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAndShowAD();
                //获取滚动公告
                initNotice();
                initPop();
            }
        }, 500);
    }

    /**
     * 初始化活动数据
     */
    private void initDatas() {
        // With no bundle, currentActivity stays null, isJustTry stays false and the feedback list
        // stays null.
        if (bundle == null) {
            return;
        }
        unaward_feedbacks = bundle.getStringArrayList("shake_unaward_feedback");
        currentActivity = new ShakeActivityBean();
        currentActivity.setId(bundle.getString("shake_id"));
        String activityId = bundle.getString("shake_activity_id");
        currentActivity.setActivityId(activityId);
        currentActivity.setTitle(bundle.getString("shake_activity_title"));
        currentActivity.setDetailLink(bundle.getString("shake_detail_link", null));
        coAttendPsw = bundle.getString("co_attend_password");
        currentActivity.setCoAttendPsw(coAttendPsw);
        String coProbality = bundle.getString("co_request_probality");
        currentActivity.setCoProbality(coProbality);
        currentActivity.setLotteryBg(bundle.getString("shake_lottery_bg", null));
        currentActivity.setBrief(bundle.getString("shake_activity_brief", ""));
        // The notice type and text are only stored here; initNotice reads them in the delayed task
        // started by onCreate.
        noticeType = bundle.getInt("shake_notice_type", -1);
        noticeContent = bundle.getString("shake_notice_content");

        // Parsed with 100 passed as the fallback; showActivityInfo and a winning response can
        // overwrite this value later.
        if (!TextUtils.isEmpty(coProbality)) {
            request_probality = ConvertUtils.toInt(coProbality, 100);
        }

        // An empty activity id means try mode, so the screen is filled at once. Otherwise
        // loadDetailInfo fetches the detail, and it returns without a request when the password is
        // empty, which leaves shake_tip1 unset.
        if (TextUtils.isEmpty(activityId)) {
            showActivityInfo();
        } else {
            loadDetailInfo();// 加载单个活动信息
        }
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Computed from module_data and read by setParameter and initPop to colour the state bar,
        // tip text, wave and popup.
        bt_color = ShakeRadiovisorUtils.getButtonBg(module_data);
    }

    /**
     * 初始化公告
     */
    private void initNotice() {
        // Type 1 hides the bar through an empty notice, types 2 and 3 fetch recent winners (the
        // URL differs), and type 4 scrolls the static text from the bundle.
        switch (noticeType) {
            case 1:
                setScrollNotice(null);
                break;
            case 2:
            case 3:
                getWinningList();
                break;
            case 4:
                setScrollNotice(noticeContent);
                break;
        }
    }

    /**
     * 加载数据之后，显示更多活动信息
     */
    private void showActivityInfo() {
        // Runs either straight from initDatas or after loadDetailInfo replaced currentActivity, so
        // the values are re-read from the bean each time.
        coAttendPsw = currentActivity.getCoAttendPsw();
        isJustTry = TextUtils.isEmpty(currentActivity.getActivityId());
        if (isJustTry) {
            Util.setText(shake_tip1, ResourceUtils.getString(R.string.shake_tip10));
        } else {
            Util.setText(shake_tip1, currentActivity.getBrief());
        }

        // A probability in the activity data overrides the one read from the bundle; an empty
        // value keeps the current one.
        if (!TextUtils.isEmpty(currentActivity.getCoProbality())) {
            request_probality = ConvertUtils.toInt(currentActivity.getCoProbality(), 100);
        }
        if (!Util.isEmpty(currentActivity.getLotteryBg())) {
            ImageLoaderUtil.loadingImg(mContext, currentActivity.getLotteryBg(), shake_bg, -1);
        }
    }

    private void initViews() {
        shake_bg = findViewById(R.id.shake_bg);
        shake_state = findViewById(R.id.shake_state);
        scroll_text = findViewById(R.id.scroll_text);
        shake_main = findViewById(R.id.shake_main);
        circleWaveView = findViewById(R.id.circleWaveView);
        shake_icon = findViewById(R.id.shake_icon);
        shake_tip1 = findViewById(R.id.shake_tip1);
        shake_voice = findViewById(R.id.shake_voice);
        shake_ad_rl = findViewById(R.id.shake_ad_rl);
        shake_ad_iv = findViewById(R.id.shake_ad_iv);
        shake_ad_close = findViewById(R.id.shake_ad_close);
        adImgWidth = Variable.WIDTH;
        // The ad box is a quarter of the screen width tall after integer division, e.g. width 1080
        // gives 1080*9/36 = 270.
        adImgHeight = Variable.WIDTH * 9 / 36;
        ViewGroup.LayoutParams params = shake_ad_iv.getLayoutParams();
        params.width = adImgWidth;
        params.height = adImgHeight;
        shake_ad_iv.setLayoutParams(params);
        // Kept invisible until loadAndShowAD receives a non-null ad bean.
        Util.setVisibility(shake_ad_rl, View.INVISIBLE);

        tvShakeCount = findViewById(R.id.shake_count);
        ivShakeRule = findViewById(R.id.shake_activity_rule);

        // The setting defaults to "0", so the count and rule icon stay hidden unless it is
        // configured.
        String isShowCount = ConfigureUtils.getMultiValue(module_data, "attrs/isShowHaiYanOrder", "0");//根据配置，是否显示摇的次数
        isSpecial = ConvertUtils.toBoolean(isShowCount);
        if (isSpecial) {
            tvShakeCount.setTextColor(Variable.MAIN_COLOR);
            tvShakeCount.setVisibility(View.VISIBLE);
            ivShakeRule.setVisibility(View.VISIBLE);
        } else {
            tvShakeCount.setVisibility(View.GONE);
            ivShakeRule.setVisibility(View.GONE);
        }
        LoginUtil.getInstance(mContext).register(this);
    }

    /**
     * 获取单个活动信息
     */
    private void loadDetailInfo() {
        try {
            // Without a co-attend password no request is made at all.
            if (TextUtils.isEmpty(coAttendPsw)) {
                return;
            }
            // The password is URL-encoded; the activity id is appended as it is.
            String url = ConfigureUtils.getUrl(api_data, "activity") + "&password=" + Uri.encode(coAttendPsw);
            if (!TextUtils.isEmpty(currentActivity.getActivityId())) {
                url = url + "&activity_id=" + currentActivity.getActivityId();
            }
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    //在本地如果接口返回如果其他结构报错，就拦截不再继续执行
                    if (!ValidateHelper.isValidData(mContext, response)) {
                        return;
                    }
                    // Replaces the whole bean built from the bundle, so fields such as the detail
                    // link and lottery background now come only from the response.
                    currentActivity = ShakeRadiovisorJsonUtil.getActivityInfo(response);
                    unaward_feedbacks = currentActivity.getUnawardFeedbacks();
                    showActivityInfo();
                }
            }, null);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Title priority is navBarTitle, then the module name, then the built-in shake_title
        // string, with the first non-empty one winning.
        String title = ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", "");
        String actionBarActivityName = ConfigureUtils.getMultiValue(module_data, "name", "");
        //没有配置导航标题时，依次用模块名称、默认标题
        actionBar.setTitle(ConvertUtils.outFirstNotEmpty(title, actionBarActivityName, getString(R.string.shake_title)));
        ImageView ivInstruction = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ivInstruction.setLayoutParams(params);

        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(
                Util.dip2px(45), Util.dip2px(45));
        params.setMargins(Util.toDip(10), Util.toDip(10), Util.toDip(10), Util.toDip(10));
        linearLayout.setLayoutParams(linParams);
        linearLayout.addView(ivInstruction);
        ThemeUtil.setBackground(mContext, ivInstruction, R.drawable.shakeradiovisor_instruction);
        // Registers the instruction icon as menu id 3, which onMenuClick routes to the rules page.
        actionBar.addMenu(3, linearLayout, false);
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        if (menuId != 3) {
            super.onMenuClick(menuId, view);
        } else {
            // Marks pending results as stale, so a result arriving while the rules page is open is
            // not shown.
            needReShake = true;
            try {
                String detailLink = currentActivity.getDetailLink();//活动规则是跳转到About里面，但是如果填写的是网页地址，直接web加载之
                // An http or https detail link opens as a web page. Otherwise the About page opens
                // with a configured rule URL: the generic rule endpoint when the link is empty, or
                // the _cj endpoint with the link as id, e.g. "42" gives "...&id=42".
                if (!Util.isEmpty(detailLink) && (detailLink.startsWith("http://") || detailLink.startsWith("https://"))) {
                    //填写的规则是网址 直接Web加载
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null), detailLink, "", null);
                } else {
                    //接口信息没有网址时，取配置的链接
                    Bundle bundle = new Bundle();
                    bundle.putString("ABOUT_TYPE", "3");
                    bundle.putString("url", Util.isEmpty(detailLink) ? ConfigureUtils.getUrl(api_data, "lottery_game_rule") :
                            ConfigureUtils.getUrl(api_data, "lottery_game_rule_cj") + "&id=" + detailLink);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Empty override, so no left-to-right behaviour runs for this screen.
     */
    @Override
    protected void left2Right() {

    }

    private void setParameter() {
        // Applies the configured button colour to the notice bar background, the tip text and the
        // wave view.
        shake_state.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(150, bt_color, 0, 0));
        shake_tip1.setTextColor(bt_color);
        circleWaveView.setWaveColor(bt_color);
    }

    /**
     * 请求摇一摇次数
     */
    private void loadCount() {
        if (currentActivity == null) {
            return;
        }
        // Asks the "user_detai" endpoint for the user's remaining count for this activity.
        String url = ConfigureUtils.getUrl(api_data, "user_detai") + "&activity_id=" + currentActivity.getActivityId();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(final String response) {
                //在本地如果接口返回如果其他结构报错，就拦截不再继续执行
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // The server decides visibility. With the flag on, the view is shown even if
                    // lottery_num is missing, keeping its previous text; with the flag off, it is
                    // hidden.
                    boolean isDisplay = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(object, "is_show_lottery_num"), false);
                    if (isDisplay) {
                        if (object.has("lottery_num")) {
                            String lottery_numStr = JsonUtil.parseJsonBykey(object, "lottery_num");
                            if (!TextUtils.isEmpty(lottery_numStr)) {
                                // Fills the shake_count format string with the raw number text
                                // from the response.
                                tvShakeCount.setText(String.format(getResources().getString(R.string.shake_count), lottery_numStr));
                            }
                        }
                        Util.setVisibility(tvShakeCount, View.VISIBLE);
                    } else {
                        Util.setVisibility(tvShakeCount, View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(final String errorMsg) {
            }
        });
    }

    /**
     * 加载广告
     */
    private void loadAndShowAD() {
        // Failures are ignored, so the ad container simply stays invisible.
        String url = ConfigureUtils.getUrl(api_data, "ad");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(final String response) {
                //在本地如果接口返回如果其他结构报错，就拦截不再继续执行
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }
                shakeADBean = ShakeRadiovisorJsonUtil.getShakeADList(response);
                // Only a parsed ad reveals the container; the image is loaded at the size computed
                // in initViews.
                if (shakeADBean != null) {
                    Util.setVisibility(shake_ad_rl, View.VISIBLE);
                    ImageLoaderUtil.loadingImg(mContext, shakeADBean.getMaterial(), shake_ad_iv, adImgWidth, adImgHeight);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(final String errorMsg) {
            }
        });
    }

    /**
     * 获取中奖信息
     */
    private void getWinningList() {
        String url;
        // The activity id is added when the win-detail module is
        // "ShakeRadiovisorWinningInformation2" or the notice type is 2. For example, type 3 with
        // the default module name sends only the password.
        if (!TextUtils.equals("ShakeRadiovisorWinningInformation2", shakeRadiovisorWinInfoDetail) && noticeType != 2) {
            url = ConfigureUtils.getUrl(api_data, "win_record_now") + "&password=" + Uri.encode(coAttendPsw);
        } else {
            url = ConfigureUtils.getUrl(api_data, "win_record_now") + "&password=" + Uri.encode(coAttendPsw) + "&activity_id=" + currentActivity.getActivityId();
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(final String shakeListdata) {
                // An invalid response, an empty list and a request error all hide the notice bar.
                if (!ValidateHelper.isHogeValidData(mContext, shakeListdata, false)) {
                    Util.setVisibility(shake_state, View.INVISIBLE);
                    return;
                }
                ArrayList<ShakeRadiovisorBean> shakeRadiovisorBeans = ShakeRadiovisorJsonUtil.getWinningList(shakeListdata);
                if (shakeRadiovisorBeans != null && shakeRadiovisorBeans.size() > 0) {
                    setWinningListData2View(shakeRadiovisorBeans);
                } else {
                    Util.setVisibility(shake_state, View.INVISIBLE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(final String errorMsg) {
                Util.setVisibility(shake_state, View.INVISIBLE);
            }
        });
    }

    /**
     * 显示公告内容
     */
    protected void setWinningListData2View(ArrayList<ShakeRadiovisorBean> bean) {
        // Callers in this class pass only a non-empty list, so index 0 below exists.
        int len = bean.size();

        String content = "";
        for (int i = 0; i < len; i++) {
            // Joins each winner as name, space, title and three spaces, e.g. (A,x),(B,y) gives "A
            // x   B y   ".
            content = content + bean.get(i).getUser_name() + " " + bean.get(i).getTitle() + "   ";
        }
        setScrollNotice(content);
        // The bar may already have been shown by setScrollNotice; it is hidden again when the
        // first entry has neither a name nor a title.
        if (Util.isEmpty(bean.get(0).getUser_name()) && Util.isEmpty(bean.get(0).getTitle())) {
            Util.setVisibility(shake_state, View.INVISIBLE);
        } else {
            Util.setVisibility(shake_state, View.VISIBLE);
        }
    }

    /**
     * 设置滚动公告
     */
    private void setScrollNotice(String content) {
        // Null or empty text hides the bar; otherwise the text view is initialised with the window
        // manager before scrolling starts.
        if (TextUtils.isEmpty(content)) {
            Util.setVisibility(shake_state, View.INVISIBLE);
        } else {
            Util.setVisibility(shake_state, View.VISIBLE);
            scroll_text.setText(content);
            scroll_text.init(getWindowManager());
            scroll_text.startScroll();
        }
    }


    private void initPop() {
        resultPopManager = new ShakeResultPopManager(mContext);
        // The count-display mode uses a second popup layout; the listeners are attached only after
        // the window has been created.
        if (isSpecial) {
            resultPopManager.initWindow(bt_color, actionBar, R.layout.shake_result_pop_2);
        } else {
            resultPopManager.initWindow(bt_color, actionBar);
        }
        setPopListener();
    }

    private void setPopListener() {
        if (resultPopManager == null) {
            return;
        }
        resultPopManager.setOnResultPopClick(new ShakeResultPopManager.OnResultPopClick() {

            @Override
            public void onInfoClick(String win_info_praise_id, String win_tempid) {
                // Win details are not opened in try mode.
                if (isJustTry) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", win_info_praise_id);
                bundle.putString("win_temp_id", win_tempid);
                bundle.putBoolean("from_shake", true);
                Go2Util.goTo(mContext,
                        Go2Util.join(sign, shakeRadiovisorWinInfoDetail, null),
                        "", "", bundle);
            }

            @Override
            public void onPresentClick() {
                // Waits 300 ms before navigating. Without a token it shows a toast, opens login
                // after a further 2000 ms, and goes to the win record only once login succeeds.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            showToast("请先登录", 0);
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                        @Override
                                        public void onLoginSuccess(Context context) {
                                            Go2Util.goTo(context,
                                                    Go2Util.join(sign, "ShakeRadiovisorWinRecord", null),
                                                    "", "", null);
                                        }
                                    });
                                }
                            }.sendEmptyMessageDelayed(0, 2000);
                            return;
                        }
                        Go2Util.goTo(mContext,
                                Go2Util.join(sign, "ShakeRadiovisorWinRecord", null),
                                "", "", null);
                    }
                }, 300);
            }

            @Override
            public void onShareClick() {
                // Opens the configured share URL; with none configured it shows a toast instead.
                String shareURL = ConfigureUtils.getMultiValue(module_data, "attrs/ShakeRadiovisor_shareURL", "");
                if (!TextUtils.isEmpty(shareURL)) {
                    Go2Util.goTo(mContext, "", shareURL, "", null);
                } else {
                    showToast("暂无分享链接");
                }
            }
        });
        resultPopManager.setOnPopStateChange(new ShakeResultPopManager.OnPopStateChange() {
            @Override
            public void onDismiss() {
                // Dismissing the popup is the normal way running becomes true again, which allows
                // the next shake.
                running = true;
                shake_main.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowing() {
                // The shake area is hidden while a result is on screen.
                shake_main.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void setBaseListener() {
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // Outside try mode a login token is required: the shake is refused and login opens
                // after 2000 ms.
                if (!isJustTry && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    showToast("请登录后再进行摇一摇操作", 0);
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign, null);
                        }
                    }.sendEmptyMessageDelayed(0, 2000);
                    return;
                }
                // Ignored before initPop has run and while a result popup is open.
                if (resultPopManager == null || resultPopManager.isShowing()) {
                    return;
                }
                // The running and isActive gate lets only one shake be in progress at a time;
                // running stays false until dismissal, a network loss, or onResume.
                if (running && isActive) {
                    mShakeListener.stop();
                    mShakeListener.start();
                    shake_icon.startAnimation(anim);
                    running = false;
                    needReShake = false;
                    if (showSound) {
                        // A loop value of -1 makes the sound repeat until a stop call with this
                        // stream id.
                        playing_sounds_id = soundPool.play(soundId, 1.0f, 1.0f, 0, -1, 1);
                    }
                    // Decides after one second. Try mode draws getRandom(1000) for a local result.
                    // Otherwise the server is asked only when request_probality >= 1 and the
                    // getRandom(101) draw does not exceed it, e.g. with 30 a draw of 25 asks the
                    // server and 60 goes local; with 0 every shake stays local.
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isJustTry) {
                                //试玩
                                getShakeResultLocal(ShakeRadiovisorUtils.getRandom(1000));
                            } else {
                                //高级版
                                if (request_probality >= 1 && ShakeRadiovisorUtils.getRandom(101) <= request_probality) {
                                    loadShakeResult();
                                } else {
                                    getShakeResultLocal(9);
                                }
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onShakeOver() {
            }
        });

        shake_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muting stops the current stream only while a shake is in progress, since only
                // then is the sound playing.
                showSound = !showSound;
                if (!showSound) {
                    if (!running) {
                        soundPool.stop(playing_sounds_id);
                    }
                    ThemeUtil.setImageResource(mContext, shake_voice, R.drawable.shakeradiovisor_silent);
                } else {
                    ThemeUtil.setImageResource(mContext, shake_voice, R.drawable.shakeradiovisor_voice);
                }
            }
        });

        ivShakeRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ABOUT_TYPE", "3");
                // Shows the activity's rule text on the About page; the icon is visible only in
                // count-display mode.
                bundle.putString("about_content", currentActivity.getActivityRule());
                Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
            }
        });

        shake_ad_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The ad opens only when it has a non-empty link.
                if (!Util.isEmpty(shakeADBean.getLink())) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null), shakeADBean.getLink(), "", null);
                }
            }
        });
        shake_ad_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closing hides the ad container until the screen is created again.
                Util.setVisibility(shake_ad_rl, View.INVISIBLE);
            }
        });
    }

    /**
     * 显示本地摇一摇结果
     */
    protected void getShakeResultLocal(final int random) {
        // The result appears 2000 ms after this call, so a local result shows about three seconds
        // after the shake. Pause or an opened rules page cancels it, and running stays false until
        // the popup is dismissed.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isActive) {
                    return;
                }
                if (needReShake) {
                    return;
                }
                // Passes the given number and the no-win texts to the popup, which renders the
                // local outcome.
                resultPopManager.showLocalResult(random, unaward_feedbacks);
                shake_icon.clearAnimation();
                if (showSound && isActive) {
                    soundPool.stop(playing_sounds_id);
                }
            }
        }, 2000);
    }

    /**
     * 获取摇一摇结果
     */
    protected void loadShakeResult() {
        String url = ConfigureUtils.getUrl(api_data, "is_win");
        // The token and coordinates go into the URL unencoded, while the password is encoded.
        url = url + "&access_token=" + Variable.SETTING_USER_TOKEN;
        url = url + "&co_attend_password=" + Uri.encode(coAttendPsw);
        url = url + "&activity_id=" + currentActivity.getActivityId();
        url = url + "&baidu_latitude=" + latitude;
        url = url + "&baidu_longitude=" + longitude;
        // When the record id is non-empty, a second activity_id parameter carrying it is appended
        // after the first.
        if (!TextUtils.isEmpty(currentActivity.getId())) {
            url = url + "&activity_id=" + currentActivity.getId();
        }
        // A successful response is shown after a further 2000 ms, unless the rules page was opened
        // meanwhile.
        mDataRequestUtil.request(url, 10000, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(final String result) {
                Util.getHandler(mContext).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (needReShake) {
                            return;
                        }
                        showShakeResult(result);
                    }
                }, 2000);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(final String errorMsg) {
                // When offline, the shake is aborted: the sound and animation stop and running is
                // reset so the user can shake again without a popup. When online, the error falls
                // back to the local path with 9.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                    if (showSound) {
                        soundPool.stop(playing_sounds_id);
                    }
                    running = true;
                    shake_icon.clearAnimation();
                } else {
                    if (needReShake) {
                        return;
                    }
                    getShakeResultLocal(9);
                }
            }
        });
    }

    /**
     * 显示摇一摇结果
     */
    protected void showShakeResult(String result) {
        // Skipped after onPause; the sound and animation are then left to stopShake.
        if (!isActive) {
            return;
        }
        //如果不是试玩 并且需要显示次数
        if (isSpecial && !isJustTry) {
            loadCount();//次数
        }
        // An empty string, "[]", an empty JSON string or "null" in any case counts as no prize and
        // uses the local path with 9.
        if (TextUtils.isEmpty(result) || result.equals("[]") || result.equals("\"\"")
                || result.equalsIgnoreCase("null")) {
            //未中奖
            getShakeResultLocal(9);
        } else {
            if (showSound) {
                soundPool.stop(playing_sounds_id);
            }
            ShakeRadiovisorBean bean = ShakeRadiovisorJsonUtil.getShakeWin(result);
            // The response can tune the draw for later shakes; a missing or unparsable value gives
            // -1 and keeps the current one, while "50" sets it to 50.
            int probality = ConvertUtils.toInt(bean.getCo_request_probality(), -1);
            if (probality > -1) {
                request_probality = probality;
            }
            showShakeResultPop(bean);
        }
    }

    protected void showShakeResultPop(ShakeRadiovisorBean bean) {
        if (!isActive) {
            return;
        }
        // Shows the server's result with the no-win texts and stops the icon animation; onDismiss
        // later re-enables shaking.
        resultPopManager.showShakeResult(bean, unaward_feedbacks);
        shake_icon.clearAnimation();
    }

    private void initSound() {
        // Up to 10 simultaneous streams on the music stream; the sample loads asynchronously.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundId = soundPool.load(mContext, R.raw.classical_shake, 1);
        // Starts as the sample id so that a stop before any play has a value to pass.
        playing_sounds_id = soundId;
        soundPool.setLoop(soundId, -1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen marks it inactive and stops the listener, so late results are
        // dropped.
        stopShake();
    }

    private void stopShake() {
        // The sound is stopped only when a shake is in progress and sound is on; that is the only
        // case in which it plays.
        if (!running) {
            running = false;
            if (showSound) {
                soundPool.stop(playing_sounds_id);
            }
        }
        // Every delayed result task checks isActive and returns once it is false.
        isActive = false;
        shake_icon.clearAnimation();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables results and shaking, so a shake that was cut off by onPause can be started
        // again.
        isActive = true;
        resumeShake();
        // The count is reloaded each time the screen returns, including the first onResume after
        // onCreate.
        if (isSpecial && !isJustTry) {
            loadCount();
        }
    }

    private void resumeShake() {
        running = true;
        mShakeListener.start();
    }

    private void onGetLocation() {
        // Offline, only a toast is shown and the coordinates stay empty.
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection), 0);
            return;
        }
        LocationUtil.getLocation(mContext, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation bdLocation) {
                // The fix is not read from the BDLocation argument; the global Variable
                // coordinates are copied, so those must already hold the new values when this
                // callback runs.
                longitude = Variable.LNG;
                latitude = Variable.LAT;
            }

            @Override
            public void onReceiveLocationFail() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //界面关闭时停止正在播放的音效
        if (showSound && !running) {
            soundPool.stop(playing_sounds_id);
        }
        soundPool.release();
        // Removes the registration made with LoginUtil during creation.
        LoginUtil.getInstance(mContext).unregister(this);
    }
}
