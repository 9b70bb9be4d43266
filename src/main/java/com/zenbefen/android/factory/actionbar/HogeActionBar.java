package com.zenbefen.android.factory.actionbar;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * The app's action bar: a BaseActionBar coloured from the config (the module's navBarBackground /
 * navBarTitleColor attrs, else the global ones).
 */
public class HogeActionBar extends BaseActionBar {

    public HogeActionBar(Context context, Map<String, String> module_data) {
        super(context);
        setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map,
                "attrs/navBarBackground", "attrs/navBarBackground", "#ffffff"));
        setTitleColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map,
                "attrs/navBarTitleColor", "attrs/navBarTitleColor", "#333333"));
    }
}
