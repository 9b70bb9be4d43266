package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The one full-screen player of the vertical short-video feed, moved from page to page by its host.
 * It plays one URL in a loop with android.media.MediaPlayer on a TextureView and shows the cover
 * until the video is prepared. A URL that cannot be prepared keeps the cover, never throws.
 */
public class ShortVideo9Player extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private final ImageView thumbView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String url;
    private String befUrl, nextUrl;
    private int direction;
    private boolean prepared, playWhenPrepared;

    public ShortVideo9Player(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbView = new ImageView(context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The player's size in pixels (a size not above 0 fills the page). */
    public void setVideoLayoutData(int width, int height) {
        setLayoutParams(new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT,
                height > 0 ? height : LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setThumlData(Drawable drawable) {
        thumbView.setImageDrawable(drawable);
        thumbView.setVisibility(VISIBLE);
    }

    /** The URL to play next; isNext is the page move that brought it (below 0 forward, above 0 back). */
    public void setVideoUrl(String url, int isNext) {
        this.url = url;
        this.direction = isNext;
    }

    /** The neighbours' URLs (null at either end of the list). */
    public void setPrepared(String befUrl, String nextUrl) {
        this.befUrl = befUrl;
        this.nextUrl = nextUrl;
    }

    public void play() {
        release();
        playWhenPrepared = true;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenPrepared) {
                    mp.start();
                    thumbView.setVisibility(GONE);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    public boolean isPlay() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void onPause() {
        playWhenPrepared = false;
        if (isPlay()) {
            mediaPlayer.pause();
        }
    }

    public void onResume() {
        playWhenPrepared = true;
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            thumbView.setVisibility(GONE);
        }
    }

    /** Stops and frees the current video; the cover shows again. */
    public void resetState() {
        release();
        thumbView.setVisibility(VISIBLE);
    }

    public void onDestroy() {
        playWhenPrepared = false;
        release();
    }

    private void release() {
        prepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
