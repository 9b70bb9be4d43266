/*
 * A horizontal row of a play/pause icon and a duration label that drives AudioService. A tap sends
 * the service "pause" or "play" plus the URL, chosen by the local playing flag. That flag changes
 * only when a broadcast on the package name plus ".media.state" arrives while registerReceiver is
 * in effect. Both registerReceiver and unregisterReceiver check registered, so repeating either
 * call does nothing extra.
 */
package com.zenbefen.android.factory.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;

/**
 * The audio of a contribution: a play/pause button and its length. Playing goes through
 * AudioService; while registered, the service's state broadcasts switch the button.
 */
public class Contribute11AudioViewLayout extends LinearLayout {
    private final ImageView playView;
    private final TextView durationView;
    private String audioUrl;
    private boolean playing;
    private boolean registered;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra("state");
            // "play" and "playing" both show the pause icon; any other state, or none, shows the
            // play icon.
            setPlaying("play".equals(state) || "playing".equals(state));
        }
    };

    public Contribute11AudioViewLayout(Context context) {
        this(context, null);
    }

    public Contribute11AudioViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playView = new ImageView(context);
        addView(playView, new LayoutParams(Util.dip2px(30), Util.dip2px(30)));
        durationView = new TextView(context);
        durationView.setPadding(Util.dip2px(10), 0, 0, 0);
        addView(durationView);
        setPlaying(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setAudioUrl, or with an empty URL, send nothing.
                if (TextUtils.isEmpty(audioUrl)) {
                    return;
                }
                Intent intent = new Intent(getContext(), AudioService.class);
                // The command follows the icon state, so while no broadcasts are received playing
                // stays false and each tap sends "play".
                intent.putExtra("state", playing ? "pause" : "play");
                intent.putExtra("url", audioUrl);
                getContext().startService(intent);
            }
        });
    }

    /** The audio to play and its length in seconds as text. */
    public void setAudioUrl(String url, String duration) {
        audioUrl = url;
        int seconds = com.zenbefen.android.util.ConvertUtils.toInt(duration, 0);
        // Shown as minutes'seconds": 125 becomes 2'05".
        durationView.setText(String.format("%d'%02d\"", seconds / 60, seconds % 60));
    }

    public void registerReceiver() {
        if (!registered) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver,
                    new IntentFilter(getContext().getPackageName() + ".media.state"));
            registered = true;
        }
    }

    /** Stops listening; stopAudio also stops the playing audio. */
    public void unregisterReceiver(boolean stopAudio) {
        if (registered) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stateReceiver);
            registered = false;
        }
        if (stopAudio) {
            // Stops the service whether or not the receiver was registered.
            getContext().stopService(new Intent(getContext(), AudioService.class));
        }
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        playView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
