package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle drawables; sizes in pixels.
 */
public class ShapeUtil {

    /** A solid rounded rectangle. */
    public static GradientDrawable getDrawable(float radius, int color) {
        return getDrawable(radius, color, 0, 0);
    }

    /** A rounded rectangle filled with color and outlined strokeWidth px in strokeColor. */
    public static GradientDrawable getDrawable(float radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /** A solid rounded rectangle: color first, then radius. */
    public static GradientDrawable getShapeBg(int color, float radius) {
        return getDrawable(radius, color);
    }
}
