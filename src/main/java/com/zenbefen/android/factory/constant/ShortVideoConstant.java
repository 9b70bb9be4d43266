package com.zenbefen.android.factory.constant;

public class ShortVideoConstant {

    // Module attr "isHiddenCollection": hides the likes (count, button and the double-tap layer).
    public static boolean isHiddenCollection;
}
