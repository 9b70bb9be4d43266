package com.zenbefen.android.factory.constants;

/**
 * The app's main screen styles, read from the config's attrs/mainUI.
 */
public enum MainUI {
    tabbed, single
}
