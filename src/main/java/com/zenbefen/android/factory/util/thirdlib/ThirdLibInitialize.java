package com.zenbefen.android.factory.util.thirdlib;

import android.content.Context;

/**
 * A third-party library set up once when the app starts (BaseApplication calls init).
 */
public interface ThirdLibInitialize {
    void init(Context context);
}
