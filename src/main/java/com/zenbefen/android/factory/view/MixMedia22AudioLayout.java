/*
 * Shows an audio player card (a round cover image, a play/pause button, a seek bar and time
 * labels) and drives playback by starting AudioService with intents. Every command passes through
 * a Handler that has three message codes. Each case sends a "state" extra to the service, swaps
 * the button icon, updates the `play` field and starts or pauses the cover rotation. Playback
 * events come back as local broadcasts whose actions are the package name plus a suffix: progress
 * updates the bar and the times, while completion and telephone events pause. Callers wire the
 * controls with setLisenter and must call destory to unregister the four receivers.
 */
package com.zenbefen.android.factory.view;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.MixMedia22CompUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

public class MixMedia22AudioLayout extends RelativeLayout{

    private LinearLayout live_audio_logo_layout,
            seekbar_layout,
            seek_layout;

    private TextView cur_time,end_time;

    private ImageView pause_btn;

    private NoDragSeekBar seek_bar;


    private CircleImageView wx_audio_logo;


    /**
     * Each receiver is registered in initRegisterReceiver and set to null once it is unregistered
     * in destory, so a second destory skips it.
     */
    private MyProgressBroadCastReceiver progressReceiver;
    private PlayCompletionBroadCastReceiver playReceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private TelephoneBroadcastReceiver telReceiver;



    private Context mContext;

    public MixMedia22AudioLayout(Context context) {
        super(context);
        initView(context);
    }

    public MixMedia22AudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Holds "play", "playing", "pause" or whatever startPlay read from preferences, and is null
     * before that. The pause button and startPlay branch on this value.
     */
    private String play;

    private void initView(Context context){

        this.mContext = context;

        // Inflated with a null parent, so layout attributes on the XML root are ignored, and
        // addView below uses default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.wx_audio_layout,null);

        live_audio_logo_layout = (LinearLayout) view.findViewById(R.id.live_audio_logo_layout);

        wx_audio_logo = (CircleImageView) view.findViewById(R.id.wx_audio_logo);

        seek_layout = (LinearLayout) view.findViewById(R.id.seek_layout);
        Util.setVisibility(seek_layout, View.VISIBLE);

        pause_btn = (ImageView) view.findViewById(R.id.pause_btn);

        seekbar_layout = (LinearLayout) view.findViewById(R.id.seekbar_layout);
        cur_time = (TextView) view.findViewById(R.id.cur_time);
        end_time = (TextView) view.findViewById(R.id.end_time);

        seek_bar = (NoDragSeekBar) view.findViewById(R.id.seek_bar);

        // A 24 dp square thumb replaces the default one, and the thumb offset is set to zero.
        BitmapDrawable bd = MixMedia22CompUtil.getNewDrawable(mContext, R.drawable.video_player_thumb, Util.dip2px(24), Util.dip2px(24));
        seek_bar.setThumb(bd);
        seek_bar.setThumbOffset(0);

        this.addView(view);
        // Receivers are registered during construction, so the view listens for as long as it
        // exists, until destory.
        initRegisterReceiver();
    }


    /**
     * Each action is the package name plus a suffix, so senders must use LocalBroadcastManager and
     * the same prefix for these receivers to fire.
     */
    private void initRegisterReceiver(){


        playReceiver = new PlayCompletionBroadCastReceiver();
        IntentFilter filter1 = new IntentFilter(mContext.getPackageName() + ".complete");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(playReceiver, filter1);

        progressReceiver = new MyProgressBroadCastReceiver();
        IntentFilter filter2 = new IntentFilter(mContext.getPackageName() + ".progress");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(progressReceiver, filter2);

        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter filter3 = new IntentFilter(mContext.getPackageName() + ".media.state");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(stateReceiver, filter3);

        telReceiver = new TelephoneBroadcastReceiver();
        IntentFilter filter4 = new IntentFilter(mContext.getPackageName() + ".telephone");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(telReceiver, filter4);
    }


    /**
     * A new URL, or no saved state, saves the URL and plays it through STATE_PLAY. For the same
     * URL, a saved "pause" resumes through STATE_PLAYING. Any other saved state only restores the
     * pause icon and the rotation, with no service call. For example, a saved "pause" with a
     * matching URL resumes.
     */
    public void startPlay(String url){

        // The saved state is stored in the field, so later taps on the button also follow it.
        play = SharedPreferenceService.getInstance(mContext).get("audio_play_state","");

        String playurl = SharedPreferenceService.getInstance(mContext).get("vod_detail_play_url","");

        if(TextUtils.isEmpty(play) || !TextUtils.equals(url,playurl)){

            // Saved before playing, so the next startPlay with this URL takes the else branch.
            SharedPreferenceService.getInstance(mContext).put("vod_detail_play_url",url);

            Message message = new Message();
            message.obj = url;
            message.what = STATE_PLAY;
            handler.sendMessage(message);

        }else{
            if(TextUtils.equals(play,"pause")){
                handler.sendEmptyMessage(STATE_PLAYING);
            }else{
                ThemeUtil.setImageResource(pause_btn, R.drawable.video_player_pause);
                setAnimation(true);
            }
        }

    }

    /**
     * Loads the cover into the round image at 76 dp square, showing the loading_50 placeholder
     * meanwhile.
     */
    public void setIndexPic(String url){

        ImageLoaderUtil.loadingImg(mContext,url,wx_audio_logo, ImageLoaderUtil.loading_50, SizeUtils.dp2px(76), SizeUtils.dp2px(76));
    }


    /**
     * Must be called separately after construction, or taps and drags do nothing.
     */
    public void setLisenter(){

        pause_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "play" or "playing" pauses and "pause" resumes. A null or any other value shows
                // a toast asking the user to choose a programme.
                if("play".equals(play) || "playing".equals(play)){
                    handler.sendEmptyMessage(STATE_PAUSE);
                }else if("pause".equals(play)){
                    handler.sendEmptyMessage(STATE_PLAYING);
                }else{
                    CustomToast.showToast(mContext, "请选择要播放的节目", 0);
                }
            }
        });

        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setProgress(seekBar.getProgress());
                // The seek position is sent as the bar's raw progress, the same scale the progress
                // receiver writes, as a percentage of the total.
                Intent intent = new Intent(mContext.getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a user drag switches the icon and sets `play` to "play", so the next tap
                // pauses. Updates from the progress receiver pass fromUser as false.
                if(fromUser){
                    ThemeUtil.setImageResource(pause_btn, R.drawable.video_player_pause);
                    play = "play";
                }
            }
        });
    }


    /**
     * The message codes handled by the handler below.
     */
    private static final int STATE_PLAY = 0;

    private static final int STATE_PLAYING = 1;

    private static final int STATE_PAUSE = 2;


    /**
     * The no-argument Handler uses the looper of the thread that creates the view, so the icon and
     * animation changes below run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Intent intent = null;
            switch (msg.what) {
                case STATE_PLAY:
                    // MODE is set before the service starts. The URL is turned into a string by
                    // concatenation, so a null obj becomes "null".
                    AudioService.MODE = "live";
                    intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", msg.obj + "");
                    mContext.startService(intent);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.video_player_pause);
                    setAnimation(true);
                    play = "play";
                    break;
                case STATE_PLAYING:
                    intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "playing");
                    mContext.startService(intent);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.video_player_pause);
                    play = "playing";
                    setAnimation(true);
                    break;
                case STATE_PAUSE:
                    intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "pause");
                    mContext.startService(intent);
                    ThemeUtil.setImageResource(pause_btn, R.drawable.video_player_play);
                    play = "pause";
                    setAnimation(false);

                    break;

            }

            super.handleMessage(msg);
        }
    };



    /**
     * Created lazily by the first setAnimation call and reused afterwards.
     */
    private ObjectAnimator animator = null;

    /**
     * The first call creates the animator and starts it only when isRotat is true; later calls
     * start or pause it. -1 to 359 degrees is one full turn every 20000 ms, 18 degrees a second.
     * start() on an existing animator begins again at -1 degrees rather than continuing from the
     * paused angle.
     */
    private void setAnimation(boolean isRotat) {

        try {
            if (animator == null) {
                animator = ObjectAnimator.ofFloat(wx_audio_logo, "rotation", -1f, 359f);
                animator.setDuration(20000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setRepeatMode(ObjectAnimator.RESTART);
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


    /**
     * Queued handler messages are removed before the handler is dropped, so no pending state
     * change reaches the service after teardown.
     */
    public void destory(){

        if (progressReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }
        if (playReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playReceiver);
            playReceiver = null;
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

        if(animator != null){
            animator = null;
        }


    }



    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion resets the bar to 0, then STATE_PAUSE sends "pause" to the service, shows
            // the play icon and stops the rotation.
            seek_bar.setProgress(0);
            handler.sendEmptyMessage(STATE_PAUSE);
        }
    }

    private class MyProgressBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            // Missing extras read as 0, which sends the update to the else branch.
            long currentPosition = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);


            // Both values must be positive, which also prevents division by zero. Multiplying
            // before dividing keeps precision: a position of 30000 and a total of 120000 give
            // 30000*100/120000 = 25.
            if (total > 0 && currentPosition > 0) {
                int dis = (int) (currentPosition * 100 / total);
                seek_bar.setProgress(dis);
                seek_bar.invalidate();

                String cur = Util.generateTime(currentPosition);
                cur_time.setText(cur);
                end_time.setText("/" + Util.generateTime(total));
            } else {
                if (cur_time != null) {

                    end_time.setText("/" + DataConvertUtil.getNowTime("HH:mm:ss"));
                }
                if (cur_time != null) {
                    cur_time.setText("00:00");
                }
            }


        }
    }




    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An incoming telephone broadcast pauses playback through the same path as the button.
            handler.sendEmptyMessage(STATE_PAUSE);
        }
    }

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }


}
