package com.zenbefen.android.factory.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * Parses "#RRGGBB" or "#AARRGGBB"; a value that does not parse gives black.
     */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
