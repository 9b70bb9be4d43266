// Stand-in for the GifView widget library (com.ant.liao.GifView), which is not served: a small
// working replacement that plays an animated GIF resource with android.graphics.Movie, scaled to the
// size set by setShowDimension. A resource that is not a GIF is shown as a plain drawable.
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class GifView extends ImageView {

    private Movie movie;
    private long movieStart;
    private int showWidth = -1;
    private int showHeight = -1;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws the animation at width x height px (its own size until this is called). */
    public void setShowDimension(int width, int height) {
        if (width > 0 && height > 0) {
            showWidth = width;
            showHeight = height;
            requestLayout();
        }
    }

    /** Plays the GIF resource resId; any other drawable is shown still. */
    public void setGifImage(int resId) {
        movie = null;
        try {
            InputStream in = getResources().openRawResource(resId);
            try {
                Movie m = Movie.decodeStream(in);
                if (m != null && m.width() > 0 && m.height() > 0) {
                    movie = m;
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            movie = null;
        }
        if (movie == null) {
            setImageResource(resId);
        } else {
            setImageDrawable(null);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            movieStart = 0;
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int w = showWidth > 0 ? showWidth : movie.width();
        int h = showHeight > 0 ? showHeight : movie.height();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - movieStart) % duration));
        canvas.save();
        canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
