package com.zenbefen.android.factory.variable;

import android.content.Intent;

/**
 * App-wide state: screen metrics (set by BaseApplication), the main colour, the signed-in member
 * (set by the sign-in) and a few shared settings.
 */
public class Variable {

    public static String PACKAGE_NAME = "com.zenbefen.android.factory";

    public static int WIDTH = 720;
    public static int HEIGHT = 1280;
    public static float DESITY = 2.0f;
    /** Status bar height in px. */
    public static int BARHEIGHT = 0;
    /** Height of the on-screen navigation keys in px. */
    public static int VIRTUAL_HEIGHT = 0;

    public static int MAIN_COLOR = 0xffff4c87;

    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_AVATAR = "";
    /** The id that marks local records of a visitor who has not signed in. */
    public static String ANONYMITY_SETTING_USER_ID = "anonymity";

    public static String LAT = "";
    public static String LNG = "";

    /** Page size of the list APIs. */
    public static final int DEFAULT_COUNT = 20;

    public static int Card_Horizontal_Space = 10;
    public static int Card_Vertical_Space = 10;

    public static boolean HAS_NEW_FONT = false;

    /** The sign of the page that takes the system back key for itself, if any. */
    public static String InterceptSystemBackSign = "";

    public static String SHARE_Default_Link = "";
    public static String SHARE_URL_DEFAULT = "";
    public static String briefPrefix = "";
    public static String titlePostfix = "";

    public static final int REQUEST_MEDIA_PROJECTION = 1001;
    public static Intent CAPTUREINTENT;
    public static int CAPTURERESULT;
}
