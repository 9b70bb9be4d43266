package com.zenbefen.android.factory.constants;

/**
 * Framework keys: the argument that carries the bottom menu height and the event action that asks
 * a list to refresh.
 */
public class Constants {

    public static final String MENU_HEIGHT = "menu_height";

    public static final String RefreshData = "refresh_data";
}
