package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.comp.CompColumnBarBaseViewOfTabLayout;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

/**
 * Builds the components a module's config asks for.
 */
public class CompUtil {

    /**
     * The picture slider when the module config has a "CompSlider" entry in its attrs; null
     * otherwise (the module shows no slider).
     */
    public static SliderImageViewBase getSliderImage(Context context, Map<String, String> module_data) {
        if (module_data == null || TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider", ""))) {
            return null;
        }
        return new SliderImageViewBase(context);
    }

    /**
     * The column bar of the module's style (attrs/CompColumnBar/style, 1 when unset): the class
     * named by the style number (style 2 loads CompColumnBarStyle2OfTabLayout), made through its
     * getInstance(Context); the base bar when there is no such class.
     */
    public static CompColumnBarBaseViewOfTabLayout getColumnBar(Context context, Map<String, String> module_data) {
        int style = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/style", 1);
        CompColumnBarBaseViewOfTabLayout bar = (CompColumnBarBaseViewOfTabLayout) ReflectUtil.invokeByStaticMethod(
                "com.zenbefen.android.factory.comp.CompColumnBarStyle" + style + "OfTabLayout", "getInstance",
                new Class[]{Context.class}, new Object[]{context});
        return bar != null ? bar : new CompColumnBarBaseViewOfTabLayout(context);
    }
}
