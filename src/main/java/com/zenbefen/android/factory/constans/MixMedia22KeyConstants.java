/*
 * Key for a flag that marks the current item as audio.
 */
package com.zenbefen.android.factory.constans;

public class MixMedia22KeyConstants {
    public static final String IS_AUDIO = "is_audio";//当前是音频
}
