/*
 * Shows one live radio channel and controls its audio through AudioService. setData picks the
 * channel whose id matches the stored "live_play_chinnal_id", and showData binds it to the views.
 * For a channel that is new or was chosen from the list, showData builds a live PlayBean and calls
 * loadVideoHandler, which posts STATE_PLAY to the handler, and the handler starts the service with
 * the stream URL. The string field play holds the playback state; the pause button, the handler
 * and the local broadcast receivers all read or write it. Shared preferences keep the channel id,
 * names and URL between instances, and the receivers registered in initView are unregistered in
 * onPause or onDetach.
 */
package com.zenbefen.android.factory.fragment.audio;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.bean.MixMedia22AudioBean;
import com.zenbefen.android.factory.bean.MixMedia22LiveChannelBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constans.MixMedia22EventBusActionConstants;
import com.zenbefen.android.factory.fragment.MixMedia22LiveInteractiveBaseFragment;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixMedia22CompUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MixMedia22LiveInteractiveFMFragment extends MixMedia22LiveInteractiveBaseFragment {

    /**
     * These are the msg.what codes for the handler: STATE_PLAY starts the URL in msg.obj,
     * STATE_PLAYING resumes without a URL, and STATE_PAUSE pauses.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;

    private ImageView pause_btn;
    private TextView program_tv, cur_time, end_time;
    private NoDragSeekBar seekBar;
    private CircleImageView live_audio_logo;
    private LinearLayout seekbar_layout;
    //用于监听视频播放进度的广播接收者
    private MyProgressBroadCastReceiver receiver;
    //用于监听视频播放是否完成的广播接收者
    private PlayCompletionBroadCastReceiver playreceiver;
    //电话通话状态改变的广播接收者
    private TelephoneBroadcastReceiver telReceiver;
    //auido状态的广播接收者
    private MediaStateBroadcastReceiver stateReceiver;

    /**
     * logo is the square logo, used for the floating window record, the stored program data and
     * the share picture; content_url is the base of the share link when no default link is
     * configured.
     */
    private String logo, content_url;
    /**
     * nowPosition is read from preferences in onResume, with -1 when nothing is stored; day is
     * reset to 0 on each channel change and passed to the program fragment.
     */
    private int nowPosition = 0, day = 0;
    /**
     * Holds "play", "playing", "pause" or "stop", or whatever the state broadcast or preferences
     * hold; the pause button decides between pause, resume and a toast from this value.
     */
    private String play;
    /**
     * The program list from the last list call of loadVideoHandler; onPause turns it into audio
     * beans when the activity is finishing.
     */
    private List<PlayBean> items;
    private int cur_program_pos;
    private MixMedia22LiveChannelBean bean;
    /**
     * Set to true whenever showData switches channel, and passed to the program fragment with the
     * other program parameters.
     */
    private boolean isFirst;
    /**
     * Built in onPause from items only when the activity is finishing; it stays null when items is
     * null or empty.
     */
    private ArrayList<MixMedia22AudioBean> mixMedia22AudioBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.mixmedia22_live_interactive_gb_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // Marks this fragment as audio before any data arrives, because showData passes isAudio to
        // the program fragment.
        isAudio = true;
        pause_btn = (ImageView) mContentView.findViewById(R.id.pause_btn);
        program_tv = (TextView) mContentView.findViewById(R.id.program_text);
        cur_time = (TextView) mContentView.findViewById(R.id.cur_time);
        end_time = (TextView) mContentView.findViewById(R.id.end_time);
        seekBar = (NoDragSeekBar) mContentView.findViewById(R.id.seek_bar);
        live_audio_logo = (CircleImageView) mContentView.findViewById(R.id.live_audio_logo);
        seekbar_layout = (LinearLayout) mContentView.findViewById(R.id.seekbar_layout);
        // Registers all four local receivers once per view creation; they are removed in onPause
        // when the activity finishes, or in onDetach.
        initReceiver();
        // The config value defaults to "0", so quick entry stays off unless the configuration
        // turns it on.
        FloatViewUtil.OPENSHOWQUICKENTRY = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/canShowQuickEntry", "0"));
        // Scales the thumb drawable to 24dp by 24dp so it matches the thin track of this layout.
        BitmapDrawable newDrawable = MixMedia22CompUtil.getNewDrawable(mContext, R.drawable.video_player_thumb,
                Util.dip2px(24), Util.dip2px(24));
        seekBar.setThumb(newDrawable);
        seekBar.setThumbOffset(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The full player is on screen, so the floating window is closed and its service stopped
        // if it is running.
        FloatViewUtil.closeFloatView(mContext);
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            mContext.stopService(new Intent(mContext, FloatWindowService.class));
        }
        nowPosition = mSharedPreferenceService.get("live_play_position", -1);
        play = mSharedPreferenceService.get("audio_play_state", "");
        // "play" and "playing" both count as active: the pause icon is shown and the logo spins.
        // Any other value, including "pause", shows the play icon.
        if ("play".equals(play) || "playing".equals(play)) {
            ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_pause);
            setAnimation(true);
        } else if ("pause".equals(play)) {
            ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_play);
        } else {
            ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_play);
        }
    }

    @Override
    protected void setLisenter() {
        super.setLisenter();
        pause_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While audio is active a click pauses it, and while paused it resumes. With no
                // state yet (nothing ever played) there is no URL to play, so the user is asked to
                // pick a program.
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    showToast("请选择要播放的节目", 0);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // On release the progress value, 0 to 100, is broadcast as "seekBarPosition" on
                // the "<package>.seekBar" action for the listener to seek to.
                bar.setProgress(bar.getProgress());
                Intent intent = new Intent(mContext.getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", bar.getProgress());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only a user drag changes state here: the pause icon is shown and play becomes
                // "play", so the next click pauses.
                if (fromUser) {
                    ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_pause);
                    play = "play";
                }
            }
        });

    }

    private void initReceiver() {
        // Each action is the package name plus a suffix, so only this app's local broadcasts
        // match. If a step throws, the receivers after it stay null, and the null checks at
        // teardown skip them.
        try {
            //视频播放是否完成的广播接收者的初始化
            playreceiver = new PlayCompletionBroadCastReceiver();
            IntentFilter playfilter = new IntentFilter(mContext.getPackageName() + ".complete");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(playreceiver, playfilter);

            //更新拖动条进度的广播接收者的初始化
            receiver = new MyProgressBroadCastReceiver();
            IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".progress");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);

            //audio_service的状态广播接收者的初始化
            stateReceiver = new MediaStateBroadcastReceiver();
            filter = new IntentFilter(mContext.getPackageName() + ".media.state");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(stateReceiver, filter);

            //电话通话状态改变的广播接收者
            telReceiver = new TelephoneBroadcastReceiver();
            IntentFilter telfilter = new IntentFilter(mContext.getPackageName() + ".telephone");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(telReceiver, telfilter);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void setData(List<MixMedia22LiveChannelBean> items, boolean isDetailDB) {

        // The adapter is refilled before the empty check, so an empty or null list still clears
        // the channel list.
        adapter.clearData();
        adapter.appendData(items);
        if (items == null || items.size() <= 0) {
            return;
        }
        // Selects the channel stored as playing. If none matches, cur_channel_pos keeps its
        // earlier value, which starts at 0, or is reset to 0 when past the end of the list.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getId(), mSharedPreferenceService.get("live_play_chinnal_id", ""))) {
                cur_channel_pos = i;
                break;
            }
        }
        if (cur_channel_pos >= items.size()) {
            cur_channel_pos = 0;
        }
        // Example: with 3 channels and the stored id at index 2, channel 2 is bound and
        // highlighted; if the list shrinks to 2 and nothing matches, the old value 2 is reset to 0
        // and the first channel is used.
        setData2View(items.get(cur_channel_pos), isDetailDB);
        adapter.setSelected(cur_channel_pos);
    }

    @Override
    protected void showData(MixMedia22LiveChannelBean bean, boolean isDetailDB) {
        // When the channel list is hidden, the program layout is shown in its place.
        if (channel_layout.getVisibility() == View.GONE) {
            showContentView(false, program_layout);
        }
        this.bean = bean;
        channel_id = bean.getId();
        channel_name = bean.getName();
        program_name = bean.getCur_program_name();
        logo = bean.getLogo_square();
        content_url = bean.getContent_url();
        snap = bean.getSnap();
        share_url = bean.getShare_url();

        ImageLoaderUtil.loadingImg(mContext, bean.getLogo(), live_channel_logo, Util.dip2px(30),
                Util.dip2px(30));
        ImageLoaderUtil.loadingImg(mContext, bean.getLogo(), live_audio_logo, Util.dip2px(60),
                Util.dip2px(60));

        // Runs for a channel other than the stored one, or when the channel came from the list. It
        // resets the program state and, unless the program came from an order, starts the live
        // stream once. isPlay is cleared, so later calls do not restart playback until the refresh
        // event sets it again.
        if (!channel_id.equals(mSharedPreferenceService.get("live_play_chinnal_id", "")) || isFormList) {
            isFirst = true;
            day = 0;
            program_tv.setText(channel_name + "- " + program_name);
            if (!isFromOrder && isPlay) {
                isPlay = false;
                PlayBean playBean = new PlayBean();
                playBean.setCanplay(true);
                playBean.setLive(true);
                playBean.setM3u8(bean.getM3u8());
                playBean.setId(bean.getId());
                // Both zhi_play and display are "1", which loadVideoHandler reads as a live stream
                // and uses to disable the seek bar.
                playBean.setZhi_play("1");
                playBean.setDisplay("1");
                loadVideoHandler(playBean);
            }
        }
        if (programFragment != null) {
            // The stored "live_play_id" lets the program fragment mark the program that was last
            // played.
            programFragment.setlive5ProgramParams(channel_name, channel_id, mSharedPreferenceService.get("live_play_id", ""), isFromOrder, dates, isFirst,
                    isAudio, day, isDetailDB);
        }

        // Chat parameters are passed only when the data did not come from the detail DB.
        if (chatFragment != null && !isDetailDB) {
            chatFragment.setLive3ChatParams(channel_id, bean.getName());
        }

        if (vodListFragment != null) {
            vodListFragment.setVodListParams(channel_id, bean.getBind_column());
        }
    }

    @Override
    public void setProgramText(String zhname, String name) {
        channel_name = zhname;
        program_name = name;
        program_tv.setText(zhname + "-" + name);
        // Stores the names and logo under the same keys the handler writes, so later reads of
        // these keys see the current program.
        mSharedPreferenceService.put("live_play_program", program_name);
        mSharedPreferenceService.put("live_play_name", channel_name);
        mSharedPreferenceService.put("live_play_logo", logo);
    }

    @Override
    public void loadVideoHandler(PlayBean playBean) {
        super.loadVideoHandler(playBean);
        Message msg = new Message();
        // A live stream (display and zhi_play both "1") has no length, so the bar is reset to 0
        // and locked. Any other program can be dragged.
        if ("1".equals(playBean.getDisplay()) && "1".equals(playBean.getZhi_play())) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            seekBar.setEnabled(false);
        } else {
            seekBar.setEnabled(true);
        }
        // The URL is stored under "live_play_url" and also passed in msg.obj, where STATE_PLAY
        // reads it.
        msg.obj = playBean.getM3u8();
        mSharedPreferenceService.put("live_play_url", (String) msg.obj);
        msg.what = STATE_PLAY;
        handler.sendMessage(msg);
    }

    @Override
    public void loadVideoHandler(List<PlayBean> playBean, int pos) {
        super.loadVideoHandler(playBean, pos);
        cur_program_pos = pos;
        items = playBean;
        PlayBean bean = null;
        // If pos is past the end, bean stays null and the seek bar layout is shown. A live program
        // hides the bar entirely.
        if (pos < playBean.size()) {
            bean = playBean.get(pos);
        }
        if (bean != null && "1".equals(bean.getDisplay()) && "1".equals(bean.getZhi_play())) {
            seekbar_layout.setVisibility(View.GONE);
        } else {
            seekbar_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index into the last list given to setData; it starts at 0 and is kept between calls when no
     * stored id matches.
     */
    private int cur_channel_pos = 0;

    /**
     * Each case first stores the channel id and names, so that setData and onResume on a later
     * visit find the channel that was played last.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    mSharedPreferenceService.put("live_play_chinnal_id", channel_id);
                    mSharedPreferenceService.put("live_play_program", program_name);
                    mSharedPreferenceService.put("live_play_name", channel_name);
                    // Only a fresh play sets the service to live mode and sends a URL; resume and
                    // pause send just the state.
                    AudioService.MODE = "live";
                    Intent playIntent = new Intent(mContext, AudioService.class);
                    playIntent.putExtra("state", "play");
                    playIntent.putExtra("url", msg.obj + "");
                    mContext.startService(playIntent);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_pause);
                    setAnimation(true);
                    play = "play";
                    break;
                case STATE_PLAYING:
                    mSharedPreferenceService.put("live_play_chinnal_id", channel_id);
                    mSharedPreferenceService.put("live_play_program", program_name);
                    mSharedPreferenceService.put("live_play_name", channel_name);
                    Intent playingIntent = new Intent(mContext, AudioService.class);
                    playingIntent.putExtra("state", "playing");
                    mContext.startService(playingIntent);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_pause);
                    play = "playing";
                    setAnimation(true);
                    break;
                case STATE_PAUSE:
                    mSharedPreferenceService.put("live_play_chinnal_id", channel_id);
                    mSharedPreferenceService.put("live_play_program", program_name);
                    mSharedPreferenceService.put("live_play_name", channel_name);
                    Intent pauseIntent = new Intent(mContext, AudioService.class);
                    pauseIntent.putExtra("state", "pause");
                    new HashMap<>();
                    mContext.startService(pauseIntent);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_play);
                    play = "pause";
                    setAnimation(false);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the play icon and stores "pause", so the next click resumes.
            ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_play);
            play = "pause";
            setAnimation(false);
        }
    }

    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_play);
            seekBar.setProgress(0);
        }
    }

    private class MyProgressBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long position = intent.getLongExtra("position", 0);
            // Both extras default to 0, so a broadcast without them takes the live branch below.
            long total = intent.getLongExtra("total", 0);

            if (total > 0 && position > 0) {
                // Progress is a percent, computed in long before the cast: position 30000 and
                // total 120000 give 100*30000/120000 = 25.
                int pro1 = (int) (100 * position / total);

                seekBar.setProgress(pro1);
                seekBar.invalidate();
                String a = Util.generateTime(position);
                cur_time.setText(a);
                String b = "/" + Util.generateTime(total);
                end_time.setText(b);
            } else {
                // For a live stream, or before playback starts, the end label shows the current
                // clock time as "/HH:mm:ss" and the current time shows 00:00.
                if (cur_time != null) {
                    end_time.setText("/" + DataConvertUtil.getNowTime("HH:mm:ss"));
                }
                if (cur_time != null) {
                    cur_time.setText("00:00");
                }
            }
        }
    }

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The service's state replaces play; "pause" and "stop" show the play icon and stop
            // the spin, "playing" shows pause and spins, and any other value leaves the views
            // unchanged.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_play);
                setAnimation(false);

            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_pause);
                setAnimation(true);

            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(pause_btn, R.drawable.live_interactive_play);
                setAnimation(false);
            }
        }
    }

    private MixMedia22AudioBean getAudioBean(PlayBean playBean) {
        // A null playBean yields an empty bean rather than null, so the list built in onPause
        // always has one entry per program.
        MixMedia22AudioBean mixMedia22AudioBean = new MixMedia22AudioBean();
        if (playBean != null) {
            mixMedia22AudioBean.setAudioName(playBean.getTheme());
            mixMedia22AudioBean.setColumnName(channel_name);
            mixMedia22AudioBean.setAudioUrl(playBean.getM3u8());
            mixMedia22AudioBean.setImageUrl(logo);
            mixMedia22AudioBean.setAudioId(playBean.getId());
            mixMedia22AudioBean.setContine(true);
            // The out link is the module id with "?isAudio=1" appended.
            mixMedia22AudioBean.setOutLink(moduleId + "?isAudio=1");
            String dateStr = playBean.getDates() + " " + playBean.getStart_time();
            // The start time is built as "dates start_time" and formatted as "yyyy-MM-dd HH:mm".
            // The bean is shown when display is "0" or when DataConvertUtil.compareTime holds for
            // that start time against the current time.
            if ("0".equals(playBean.getDisplay()) || DataConvertUtil.compareTime(DataConvertUtil.formatTime(dateStr, "yyyy-MM-dd HH:mm"), DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {
                mixMedia22AudioBean.setDisplay(true);
            }
        }
        return mixMedia22AudioBean;
    }

    /**
     * Gates the one automatic start in showData: it is cleared after starting and set again by the
     * refresh event.
     */
    private boolean isPlay = true;

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Only "liveinteractive" events that carry an object are handled.
        if (event.object == null || !"liveinteractive".equals(event.sign)) {
            return;
        }
        String action = event.action;
        // A refresh switches to the program view, clears the stored zone, program id, dates and
        // order flag, and allows auto play again, so binding the new channel starts its stream.
        if (action.equals(MixMedia22EventBusActionConstants.LIVE_REFRESH_LIVEID)) {
            Util.setVisibility(program_layout, View.VISIBLE);
            Util.setVisibility(channel_layout, View.GONE);
            bean = (MixMedia22LiveChannelBean) event.object;
            mSharedPreferenceService.put("live_play_zone", 0);
            mSharedPreferenceService.put("live_play_id", "");
            dates = "";
            isFromOrder = false;
            isPlay = true;
            setData2View(bean, false);
        }
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 保存音频数据到本地，用以显示悬浮窗
        if (mActivity.isFinishing()) {

            if (items != null && items.size() > 0) {
                mixMedia22AudioBeanList = new ArrayList<>();
                for (PlayBean playBean : items) {
                    mixMedia22AudioBeanList.add(getAudioBean(playBean));
                }
            }
            if (receiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
                receiver = null;
            }
            if (playreceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playreceiver);
                playreceiver = null;
            }
            if (telReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(telReceiver);
                telReceiver = null;
            }
            if (stateReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
                stateReceiver = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (animator != null) {
                animator = null;
            }
            System.gc();
        }
        // Runs on every pause: the program title, and the logo if there is one, are saved for the
        // floating window, but only when a program name exists.
        VodBean vodBean = new VodBean();
        if (!TextUtils.isEmpty(program_name)) {
            vodBean.setTitle(program_name);
            if (!TextUtils.isEmpty(logo)) {
                vodBean.setIndexpic(logo);
            }
            FloatViewUtil.saveMusic2DBTask(mContext, vodBean, null, null, true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // These fields are nulled only by onPause when finishing; in other cases the receivers are
        // unregistered here.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
        if (playreceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playreceiver);
        }
        if (telReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(telReceiver);
        }
        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(stateReceiver);
        }
        // When audio keeps playing without Wi-Fi, the user is told so as the screen goes away.
        if (!Util.isWifiActive(mContext) && AudioService.playing) {
            showToast(mContext.getString(R.string.audio_playing_tip), 100);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (animator != null) {
            animator = null;
        }
        System.gc();
    }

    /**
     * Created lazily by setAnimation; set to null at teardown, so a later call builds a new one.
     */
    private ObjectAnimator animator = null;

    /**
     * The first call creates the animator and starts it only when isRotat is true. Later calls
     * start or pause it.
     */
    private void setAnimation(boolean isRotat) {
        try {
            if (animator == null) {
                // One full turn from -1 to 359 degrees every 20 seconds at constant speed,
                // repeated without end in restart mode. Calling start() again on a paused animator
                // begins from -1 degrees again instead of resuming.
                animator = ObjectAnimator.ofFloat(live_audio_logo, "rotation", -1f, 359f);
                animator.setDuration(20000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setRepeatMode(1);
                if (isRotat) {
                    animator.start();
                }
            } else {
                if (isRotat) {
                    animator.start();
                } else {
                    animator.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void share() {
        // A configured prefix replaces the default title: prefix "P" with program "N" gives "P N".
        String share_prefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String share_suffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");
        String lastest_url = content_url;
        String title = "直播分享: " + program_name + " 正在热播";
        if (!TextUtils.isEmpty(share_prefix)) {
            title = share_prefix + " " + program_name;
        }
        Bundle bundle = new Bundle();
        String live_url = "";
        // A configured default link points to the live page with the channel id. Otherwise the out
        // link parameters are appended to content_url with "&" when it already has a query, for
        // example "a/b?x=1&_hgOutLink=...", and with "?" when it does not.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            live_url = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + channel_id;
        } else {
            if (lastest_url.contains("?")) {
                live_url = lastest_url + "&_hgOutLink=live/livedetail&channel_id=" + channel_id;
            } else {
                live_url = lastest_url + "?_hgOutLink=live/livedetail&channel_id=" + channel_id;
            }
        }

        bundle.putString("content", "");
        bundle.putString("module", "common");
        // The share source is added only when a suffix is configured.
        if (!TextUtils.isEmpty(share_suffix)) {
            bundle.putString("share_from", share_suffix);
        }
        bundle.putString("pic_url", logo);
        bundle.putString("title", title);
        bundle.putString("content_url", live_url);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }
}
