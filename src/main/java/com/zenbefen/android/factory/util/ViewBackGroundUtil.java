package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle backgrounds built in code. Sizes are in pixels.
 */
public class ViewBackGroundUtil {

    /**
     * A rounded rectangle filled with fillColor and outlined strokeWidth px wide in strokeColor
     * (no outline when strokeWidth is 0).
     */
    public static GradientDrawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * As above, with the fill's opacity scaled by fillAlpha (0.0 transparent .. 1.0 as given), so
     * (r, color, 0, 1, c) is an outline only and (r, color, 1, 0, x) a solid fill.
     */
    public static GradientDrawable myCustomShape(int radius, int fillColor, double fillAlpha, int strokeWidth, int strokeColor) {
        double a = Math.max(0, Math.min(1, fillAlpha));
        int alpha = (int) Math.round(((fillColor >>> 24) & 0xff) * a);
        int color = (alpha << 24) | (fillColor & 0x00ffffff);
        return myCustomShape(radius, color, strokeWidth, strokeColor);
    }
}
