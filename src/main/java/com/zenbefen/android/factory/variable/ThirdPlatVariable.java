/*
 * Two ids are kept as static strings that start empty and stay empty until initCyberIdVariable
 * runs.
 */
package com.zenbefen.android.factory.variable;

import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * Ids of third-party platforms, read from the config's global attrs.
 */
public class ThirdPlatVariable {

    public static String CYBER_ORG_ID = "";
    public static String CYBER_APP_ID = "";

    public static void initCyberIdVariable() {
        // Reads ConfigureUtils.config_map at call time, so a later change to the map is seen only
        // if this runs again.
        CYBER_ORG_ID = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cyberOrgId", "");
        CYBER_APP_ID = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cyberAppId", "");
    }
}
