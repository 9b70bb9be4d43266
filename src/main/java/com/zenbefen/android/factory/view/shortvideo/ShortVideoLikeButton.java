package com.zenbefen.android.factory.view.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenbefen.android.factory.modshortvideo9.R;

/**
 * A heart that shows the liked state. A tap on a liked heart reports unLiked; a tap on an unliked
 * one plays the like animation and reports liked. The state itself changes only through setLiked /
 * updateState (the host sets it from the server's reply).
 */
public class ShortVideoLikeButton extends AppCompatImageView {
    private boolean liked;
    private OnLikeListener onLikeListener;

    public ShortVideoLikeButton(Context context) {
        this(context, null);
    }

    public ShortVideoLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiked(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liked) {
                    if (onLikeListener != null) {
                        onLikeListener.unLiked(ShortVideoLikeButton.this);
                    }
                } else {
                    animOfLike();
                }
            }
        });
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setImageResource(liked ? R.drawable.short_video_praised_icon : R.drawable.short_video_praise_icon);
    }

    public void updateState(boolean liked) {
        setLiked(liked);
    }

    /** Pops the heart and reports the like. */
    public void animOfLike() {
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        if (onLikeListener != null) {
            onLikeListener.liked(this);
        }
    }
}
