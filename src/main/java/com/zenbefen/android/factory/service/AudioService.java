package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.bean.MixMedia22AudioBean;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * Plays one audio stream URL with MediaPlayer, driven by startService intents whose "state" extra
 * is "play" (with "url": start that URL from the beginning), "playing" (resume), "pause" or "stop"
 * (drop the stream).
 * playing tells the app whether sound is coming out; MODE "live" marks a live stream, whose
 * progress broadcasts carry no total. Every change of state is stored as "audio_play_state" and
 * sent as the local broadcast "<package>.media.state" with the extra "state" ("play", "playing",
 * "pause" or "stop"); while playing, "<package>.progress" carries "position" and "total" (ms)
 * every second; the end of a stream sends "<package>.complete". The local broadcast
 * "<package>.seekBar" with "seekBarPosition" (0..100, percent of the duration) seeks.
 * While it runs it also follows the float player (MixMedia22FloatView), whose buttons only post
 * events: an update with "play_state" pause / playing / play / stop (its close), and next / previous
 * with the new item.
 */
public class AudioService extends Service {

    public static boolean playing = false;

    public static String MODE = "";

    private MediaPlayer player;
    private boolean prepared;
    private String url;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && playing) {
                Intent intent = new Intent(getPackageName() + ".progress");
                intent.putExtra("position", (long) player.getCurrentPosition());
                intent.putExtra("total", "live".equals(MODE) ? 0L : (long) player.getDuration());
                LocalBroadcastManager.getInstance(AudioService.this).sendBroadcast(intent);
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final BroadcastReceiver seekReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (player != null && player.getDuration() > 0) {
                player.seekTo((int) ((long) player.getDuration() * intent.getIntExtra("seekBarPosition", 0) / 100));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(seekReceiver, new IntentFilter(getPackageName() + ".seekBar"));
        EventUtil.getInstance().register(this);
    }

    /** A float player event as the intent it stands for; speech items are left alone. */
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, "float_play_update_sign", "float_play_update_action")
                || EventUtil.isEvent(event, "float_play_next_sign", "float_play_next_action")
                || EventUtil.isEvent(event, "float_play_pre_sign", "float_play_pre_action")) {
            Bundle bundle = (Bundle) event.object;
            if (bundle != null && bundle.getParcelable("bean") instanceof MixMedia22AudioBean) {
                onStartCommand(new Intent().putExtra("state", bundle.getString("play_state"))
                        .putExtra("url", ((MixMedia22AudioBean) bundle.getParcelable("bean")).getAudioUrl()), 0, 0);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String state = intent == null ? null : intent.getStringExtra("state");
        if ("play".equals(state)) {
            play(intent.getStringExtra("url"));
        } else if ("playing".equals(state)) {
            if (player == null) {
                if (url != null) {
                    play(url);
                }
            } else if (!playing && prepared) {
                player.start();
                setPlaying(true, "playing");
            }
        } else if ("pause".equals(state)) {
            if (playing) {
                player.pause();
            } else if (player != null && !prepared) {
                // Still preparing: dropped, so a later "playing" starts the URL again.
                release();
            }
            setPlaying(false, "pause");
        } else if ("stop".equals(state)) {
            release();
            setPlaying(false, "stop");
        }
        return START_NOT_STICKY;
    }

    private void play(String url) {
        this.url = url;
        release();
        setPlaying(false, "play");
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                    setPlaying(true, "playing");
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setPlaying(false, "stop");
                    LocalBroadcastManager.getInstance(AudioService.this).sendBroadcast(new Intent(getPackageName() + ".complete"));
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    release();
                    setPlaying(false, "stop");
                    return true;
                }
            });
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            release();
            setPlaying(false, "stop");
        }
    }

    private void setPlaying(boolean isPlaying, String state) {
        playing = isPlaying;
        SharedPreferenceService.getInstance(this).put("audio_play_state", state);
        Intent intent = new Intent(getPackageName() + ".media.state");
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        handler.removeCallbacks(progress);
        if (isPlaying) {
            handler.post(progress);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(seekReceiver);
        EventUtil.getInstance().unregister(this);
        release();
        setPlaying(false, "stop");
        super.onDestroy();
    }
}
