/*
 * One full-size page of the slider: the fill callback loads a picture into getImageView, and
 * CENTER_CROP scales it to cover the page, cutting off what overflows.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One page of the slider: a full-size picture.
 */
public class SliderImageViewItem extends FrameLayout {

    private final ImageView imageView;

    public SliderImageViewItem(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }
}
