package com.zenbefen.android.factory.constants;

/**
 * Extras of the picture selection page.
 */
public class CameraConfig {
    /** The most pictures that may be picked. */
    public static final String camera_image_max_num = "camera_image_max_num";
}
