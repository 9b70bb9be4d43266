/*
 * Draws an image clipped to the largest circle centred in the view; resetRoatate clears any
 * running animation and sets the rotation back to zero.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round button image (drawn clipped to a circle) that can be turned; resetRoatate puts it
 * back upright.
 */
public class CircleRotateImageView extends ImageView {
    private final Path clip = new Path();

    public CircleRotateImageView(Context context) {
        super(context);
    }

    public CircleRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetRoatate() {
        clearAnimation();
        setRotation(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side, so a 100×60 view gets a circle of radius 30 at (50,
        // 30); rebuilding the path on each draw makes it follow size changes.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
