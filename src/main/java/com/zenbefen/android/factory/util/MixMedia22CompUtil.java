/*
 * Loads a column bar implementation by style number through reflection and builds resource
 * drawables scaled to exact sizes. The banner and column style fields hold the style numbers 1 to
 * 3.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.zenbefen.android.factory.view.MixMedia22ICompColumnBarBase;
import com.zenbefen.android.util.ReflectUtil;

public class MixMedia22CompUtil {

    public static int BANNER_STYLE1 = 1;
    public static int BANNER_STYLE2 = 2;
    public static int BANNER_STYLE3 = 3;

    public static int COLUMN_STYLE1 = 1;
    public static int COLUMN_STYLE2 = 2;
    public static int COLUMN_STYLE3 = 3;

    public static MixMedia22ICompColumnBarBase getColumnBar(Context mContext, int columnStyle) {
        // The empty string pieces do not change the name. For example, style 2 resolves the class
        // MixMedia22CompColumnBarStyle2 in com.zenbefen.android.factory.view and calls its static
        // getInstance(Context).
        MixMedia22ICompColumnBarBase barBase = (MixMedia22ICompColumnBarBase) ReflectUtil.invokeByStaticMethod
                ("com.zenbefen.android" + "" + "" + "" + "" + ".factory.view.MixMedia22CompColumnBarStyle" +
                        columnStyle, "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        // fall back to the first style when the requested one is unavailable
        if (barBase == null && columnStyle != 1) {
            // The recursion goes at most one level deep because style 1 is never retried. If style
            // 1 also fails, null is returned.
            barBase = getColumnBar(mContext, 1);
        }
        return barBase;
    }


    public static BitmapDrawable getNewDrawable(Context context, int resId, int width, int height) {
        // The full resource is decoded and then scaled to exactly width by height with filtering,
        // so the aspect ratio is not kept.
        Bitmap mBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), resId),
                width, height, true);
        BitmapDrawable mDrawable = new BitmapDrawable(mBitmap);
        // The target density is set from the display metrics only when the bitmap carries no
        // density of its own.
        if (mDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
            mDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        }
        return mDrawable;
    }
}
