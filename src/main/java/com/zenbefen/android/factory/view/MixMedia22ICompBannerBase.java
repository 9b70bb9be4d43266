/*
 * Abstract base for banner views. Subclasses supply image updating, starting and auto-play, while
 * this class only stores the click listener, image loader and page-change listener passed to its
 * setters. The setters just keep the references, so when and whether each one is used depends
 * entirely on the subclass.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.listener.MixMedia22ImageLoaderInterface;
import com.zenbefen.android.factory.listener.MixMedia22OnBannerListener;

import java.util.List;

public abstract class MixMedia22ICompBannerBase extends RelativeLayout {
    /**
     * Protected so subclasses can read it directly; it stays null until setOnBannerListener is
     * called.
     */
    protected MixMedia22OnBannerListener listener;
    protected MixMedia22ImageLoaderInterface imageLoader;
    protected ViewPager.OnPageChangeListener mOnPageChangeListener;

    public MixMedia22ICompBannerBase(Context context) {
        super(context);
    }

    public MixMedia22ICompBannerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixMedia22ICompBannerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void update(List<?> imgList);

    public abstract void update(List<?> imgList, List<String> titles);

    public abstract void setImages(List<?> images);

    public abstract void setAttr(int attr, int value);

    public abstract void start();

    public abstract void startAutoPlay();

    public abstract void stopAutoPlay();

    public void setImageLoader(MixMedia22ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerListener(MixMedia22OnBannerListener listener) {
        this.listener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }
}
