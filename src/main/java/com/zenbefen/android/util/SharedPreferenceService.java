package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (one SharedPreferences file).
 */
public class SharedPreferenceService {

    private static SharedPreferenceService instance;

    private final Context app;
    private final SharedPreferences prefs;

    private SharedPreferenceService(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences("hgl_settings", Context.MODE_PRIVATE);
    }

    /** The settings of the context's application (one instance per application). */
    public static synchronized SharedPreferenceService getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new SharedPreferenceService(app);
        }
        return instance;
    }

    public String get(String key, String def) {
        return prefs.getString(key, def);
    }

    public int get(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
