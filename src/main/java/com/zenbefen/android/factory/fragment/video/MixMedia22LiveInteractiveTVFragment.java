/*
 * Hosts a live TV channel player inside the interactive live page. initView builds the player
 * once, and showData copies a channel bean into shared fields, reconfigures the player and passes
 * the channel to the program, chat and VOD sub-fragments. VideoPlayListener callbacks handle full
 * screen, sharing and back, while lifecycle methods forward pause, resume, stop and destroy to the
 * player. Rotation toggles the player's layout and hides main_layout in landscape. Event-bus
 * refreshes tagged "liveinteractive" load a new channel.
 */
package com.zenbefen.android.factory.fragment.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.MixMedia22LiveChannelBean;
import com.zenbefen.android.factory.constans.MixMedia22EventBusActionConstants;
import com.zenbefen.android.factory.fragment.MixMedia22LiveInteractiveBaseFragment;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.List;

public class MixMedia22LiveInteractiveTVFragment extends MixMedia22LiveInteractiveBaseFragment implements VideoPlayListener {
    private LinearLayout video_layout;
    private VideoPlayerBase playerBase;
    private RelativeLayout main_layout;
    private String logo;
    private String  content_url;
    private MixMedia22LiveChannelBean bean;

    /**
     * Defaults used by initView before any bean arrives; showData overwrites both with the bean's
     * ratio.
     */
    private int ratioWidth = 16, ratioHeight = 9;//视频宽高比例，默认16：9
    private int nowPosition = 0;
    private int day = 0;
    private boolean isFirst;

    @Override
    protected int getLayoutId() {
        return R.layout.mixmedia22_live_interactive_tv_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        isAudio =false;
        video_layout = mContentView.findViewById(R.id.video_layout);
        main_layout = mContentView.findViewById(R.id.main_layout);
        playerBase = VideoPlayer.createVideoPlayer(mContext);
        // Uses the same "liveinteractive" sign that onEventMainThread filters on, with auto-rotate
        // off so rotation is driven only by fullScreen, back and goBack.
        playerBase.setVideoLayoutBaseData("liveinteractive", null, ratioWidth, ratioHeight, Variable.WIDTH)
                .setOnVideoPlayListener(this)
                .showWithActionBar(actionBar)
                .setAutoRoate(false)
                .onOrientationPortrait();
        video_layout.addView(playerBase);
    }


    @Override
    protected void showData(MixMedia22LiveChannelBean bean, boolean isRefresh) {
        super.showData(bean, isRefresh);
        // onDestroy sets playerBase to null, so data arriving after destruction is ignored here.
        if (playerBase == null) {
            return;
        }

        if (channel_layout.getVisibility() == View.GONE) {
            showContentView(false, program_layout);
        }
        this.bean = bean;
        channel_id = bean.getId();
        channel_name = bean.getName();
        program_name = bean.getCur_program_name();
        logo = bean.getLogo_square();
        content_url = bean.getContent_url();
        share_url = bean.getShare_url();
        // These replace the 16:9 defaults and feed the setVideoLayoutBaseData call below.
        ratioWidth = bean.getRatioWidth();
        ratioHeight = bean.getRatioHeight();
        snap = bean.getSnap();

        ImageLoaderUtil.loadingImg(mContext, bean.getLogo(), live_channel_logo, Util.dip2px(30), Util.dip2px(30));


        // The title is the channel and program joined by a space, e.g. "Channel A" and "Evening
        // News" give "Channel A Evening News".
        playerBase.setVideoLayoutBaseData(sign, null, ratioWidth, ratioHeight, Variable.WIDTH)
                .setUploadData(true,bean.getId(),channel_name,"","")
                .displayLogo(logo)
                .setProgramName(channel_name + " " + program_name)
                .onOrientationPortrait();

        // A live PlayBean carrying the channel's m3u8 is built only when isFromOrder is false;
        // otherwise no PlayBean is set here.
        if (!isFromOrder) {
            PlayBean playBean = new PlayBean();
            playBean.setCanplay(true);
            playBean.setLive(true);
            playBean.setM3u8(bean.getM3u8());
            playBean.setBundle_id("live");
            playBean.setId(bean.getId());
            playerBase.setPlayBean(playBean);
        }

        // Each sub-fragment is null-checked and receives the channel id just stored above.
        if (programFragment != null)
            programFragment.setlive5ProgramParams(channel_name, channel_id, program_id, isFromOrder, dates, isFirst, isAudio, 0, isRefresh);
        if (chatFragment != null) {
            chatFragment.setLive3ChatParams(channel_id, bean.getName());
        }

        if (vodListFragment != null) {
            vodListFragment.setVodListParams(channel_id,bean.getBind_column());
        }

    }

    @Override
    public void loadVideoUrl(String url) {
        // A null or empty URL leaves the current stream untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        playerBase.setVideoUrl(url);
    }



    /**
     * Only requests landscape; the layout switch itself happens in onConfigurationChanged.
     */
    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    @Override
    public void left2Right() {
    }

    @Override
    public void share() {
        // Both values fall back to empty, so with nothing configured the default title and no
        // share_from are used.
        String live_shareCopy_prefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "") ;
        String live_shareCopy_suffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "") ;

        String outLink = content_url;
        String title = "直播分享: " + program_name + " 正在热播";
        if (!TextUtils.isEmpty(live_shareCopy_prefix)) {
            // A configured prefix replaces the whole default title, not just its first word.
            title = live_shareCopy_prefix + " " + program_name;
        }
        String link = outLink;
        String block = "common";
        Bundle bundle = new Bundle();
        // With a default share link, the link becomes that base plus "pages/live/index.html?id="
        // and the channel id, ignoring content_url.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)){
            link=Variable.SHARE_Default_Link+"pages/live/index.html?id="+channel_id;
        }else {
            // Picks the separator from the existing query: "...?a=1" gets "&_hgOutLink=...", while
            // a URL without "?" gets "?_hgOutLink=...", so the URL stays well-formed in both
            // cases.
            if (outLink.contains("?")) {
                outLink += "&_hgOutLink=live/livedetail&channel_id=" + channel_id;
            } else {
                outLink += "?_hgOutLink=live/livedetail&channel_id=" + channel_id;
            }
            link = outLink;
        }

        bundle.putString("content", "");
        bundle.putString("module", block);
        if (!TextUtils.isEmpty(live_shareCopy_suffix)){
            bundle.putString("share_from",live_shareCopy_suffix);
        }
        bundle.putString("pic_url", logo);
        bundle.putString("title", title);
        bundle.putString("content_url", link);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    @Override
    public void back() {
        // In landscape the first back press only returns to portrait; leaving the page takes a
        // second press.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏播放条件下需要切换屏幕方向横为竖
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            goBack();
    }

    @Override
    public void comment() {

    }

    @Override
    public void finish() {


    }


    @Override
    public void loadVideoHandler(PlayBean bean) {
        // Only for video playback (initView sets isAudio to false); a missing bundle id defaults
        // to "live" before the ad data is loaded.
        if (!isAudio) {
            if (TextUtils.isEmpty(bean.getBundle_id())) {
                bean.setBundle_id("live");
            }
            playerBase.initAdData(playerBase.getAdbasebean(), bean);
        }
    }

    @Override
    public void loadVideoHandler(List<PlayBean> data, int cur_program_pos) {
        super.loadVideoHandler(data, cur_program_pos);
        PlayBean bean = null;
        // An index at or past the list end leaves bean null, which takes the false branch below.
        if (cur_program_pos < data.size()) {
            bean = data.get(cur_program_pos);
        }

        if (playerBase != null) {
            // True is passed only when both display and zhi_play are "1"; any other value, or no
            // bean, passes false.
            if (bean != null && "1".equals(bean.getDisplay()) && "1".equals(bean.getZhi_play()))
                playerBase.hidderSeekBarPlayBack(true);
            else
                playerBase.hidderSeekBarPlayBack(false);
        }
    }

    @Override
    public void setProgramText(String channel_name, String name) {
        // The fields are updated too, so a later share() title uses the new program name.
        this.channel_name = channel_name;
        this.program_name = name;
        playerBase.setProgramName(channel_name + " " + name);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Events with no object or with another sign are dropped before the action is read.
        if (eventBean.object == null || !"liveinteractive".equals(eventBean.sign) )
            return;
        if (eventBean.action.equals(MixMedia22EventBusActionConstants.LIVE_REFRESH_LIVEID)) {
            Util.setVisibility(program_layout, View.VISIBLE);
            Util.setVisibility(channel_layout, View.GONE);
            bean = (MixMedia22LiveChannelBean) eventBean.object;
            // Clearing dates and isFromOrder before setData2View means that, if this reaches
            // showData, a fresh live PlayBean is built for the new channel.
            dates = "";
            isFromOrder = false;
            setData2View(bean, false);
        } else if (EventUtil.isEvent(eventBean, "liveinteractive", "finishComment")) {
            // Clearing this flag lets the next onPause and onStop pause and stop the player again.
            isGotoCommentPage = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // While the comment page is open the player keeps running.
        if (!isGotoCommentPage)
            playerBase.onPause();

        // When the activity is finishing, the player is released here rather than waiting for
        // onDestroy.
        if (mActivity.isFinishing()) {
            if (playerBase != null) {
                playerBase.onDestroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        playerBase.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop runs 2000 ms later and is null-checked because onDestroy may null playerBase
        // within that delay.
        if (!isGotoCommentPage)
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (playerBase != null) {
                        playerBase.onStop();
                    }
                }
            }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the reference makes showData and the delayed stop skip the released player.
        if (playerBase != null) {
            playerBase.onDestroy();
            playerBase = null;
        }
    }

    @Override
    public void goBack() {
        //横屏的时候调整为竖屏
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }


    //屏幕方向改变时调用
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //检查屏幕方向
        super.onConfigurationChanged(newConfig);
        // Both orientations clear mCanL2R. Landscape hides main_layout so the player can take the
        // screen, and portrait restores it.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //屏幕为横向
            mCanL2R = false;
            playerBase.onOrientationLandscape();
            main_layout.setVisibility(View.GONE);
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //屏幕为竖向
            mCanL2R = false;
            playerBase.onOrientationPortrait();
            main_layout.setVisibility(View.VISIBLE);
        }
    }
}
