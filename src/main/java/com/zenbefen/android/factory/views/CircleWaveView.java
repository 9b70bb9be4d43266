/*
 * Draws three concentric rings in the wave colour that grow from the centre and fade as they grow,
 * and schedules its next draw 40 ms after each draw, so the rings keep spreading.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread from the centre and fade, in the wave colour, while the view is shown.
 */
public class CircleWaveView extends View {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float phase;

    public CircleWaveView(Context context) {
        super(context);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        for (int i = 0; i < RINGS; i++) {
            // The rings sit a third of a cycle apart: with phase 0.5, ring 1 is at (0.5 + 0.333) %
            // 1 ≈ 0.83 of the radius and gets about 17% of the base alpha.
            float f = (phase + (float) i / RINGS) % 1f;
            paint.setAlpha((int) (alpha * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
        // Puts back the colour's own alpha, which the loop overwrote, so the next frame fades from
        // the same base.
        paint.setAlpha(alpha);
        // Steps of 0.01 per 40 ms frame give a full cycle every 100 frames, about 4 s.
        phase = (phase + 0.01f) % 1f;
        postInvalidateDelayed(40);
    }
}
