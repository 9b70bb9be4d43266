package com.zenbefen.android.factory.views.comp.slider;

/**
 * Asked by the slider to fill the page at currentIndex.
 */
public interface LoadImageCallback {
    void loadImage(int currentIndex, SliderImageViewItem mSliderImageViewItem);
}
