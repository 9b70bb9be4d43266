package com.zenbefen.android.factory.images;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the pictures picked for an upload (the camera and the picture selection add to drr).
 */
public class Bimp {
    public static List<String> drr = new ArrayList<>();

    public static void clearContainer() {
        drr.clear();
    }
}
