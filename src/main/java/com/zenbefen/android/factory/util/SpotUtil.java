package com.zenbefen.android.factory.util;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * Helpers of the spot module's lists.
 */
public class SpotUtil {

    /** Loads url into imageView at width x height px, showing placeholder until it arrives. */
    public static void loadImage(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        ImageLoaderUtil.loadingImg(context, url, imageView, placeholder, width, height);
    }
}
