package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * Sets drawables on views and finds drawables by name; every drawable comes from the app's own
 * resources.
 */
public class ThemeUtil {

    /**
     * A drawable by resource name ("politicials_back_icon"), or a colour drawable for a "#..."
     * value; null when the name is empty or no such drawable exists.
     */
    public static Drawable getDrawable(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (name.startsWith("#")) {
            try {
                return new ColorDrawable(Color.parseColor(name));
            } catch (Exception e) {
                return null;
            }
        }
        Context context = BaseApplication.getInstance();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return context.getResources().getDrawable(id, null);
    }

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public static void setImageResource(Context context, ImageView imageView, int resId) {
        setImageResource(imageView, resId);
    }

    public static void setBackground(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setBackground(Context context, View view, int resId) {
        setBackground(view, resId);
    }

    /** A rounded (radius px) background of color that darkens while the view is pressed. */
    public static void setSolideBg(View view, int color, int radius) {
        if (view == null) {
            return;
        }
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, solid(darken(color), radius));
        bg.addState(new int[]{}, solid(color, radius));
        view.setBackground(bg);
    }

    /** A rounded (radius px) background of color, with no pressed state. */
    public static void setSolideBgWithoutPush(View view, int color, int radius) {
        if (view != null) {
            view.setBackground(solid(color, radius));
        }
    }

    private static GradientDrawable solid(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** The colour at 80% brightness, alpha kept. */
    private static int darken(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.8f),
                (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
    }
}
