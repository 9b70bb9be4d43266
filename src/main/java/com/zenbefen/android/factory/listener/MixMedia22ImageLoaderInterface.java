package com.zenbefen.android.factory.listener;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * @Description: 图片加载接口
 */

public interface MixMedia22ImageLoaderInterface<T extends View> extends Serializable {
    /**
     * 利用此方法使用第三方图片加载器
     *
     * @param context
     * @param path
     * @param imageView
     */
    void displayImage(Context context, Object path, T imageView);

    /**
     * 创建用于显示图片的组件
     *
     * @param context
     * @return 图片组件
     */
    T createImageView(Context context);
}
