package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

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
}
