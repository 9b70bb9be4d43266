package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.constants.MainUI;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's config (assets/config.json): the top level as config_map, the global api map as
 * api_map and one map per module. Nested objects and arrays are kept as JSON strings, and
 * getMultiValue walks "a/b/c" paths through them.
 */
public class ConfigureUtils {

    public static final String CONFIG_FILE = "config.json";

    public static Map<String, String> config_map = new HashMap<>();

    public static Map<String, String> api_map = new HashMap<>();

    private static final Map<String, Map<String, String>> modules = new LinkedHashMap<>();

    /** Views that a side-swipe gesture of the main screen must leave alone. */
    private static final Map<View, Boolean> ignoreViews = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    /**
     * Reads assets/config.json into config_map, api_map and the module maps.
     */
    public static void init(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            load(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("config " + CONFIG_FILE + " can't be read", e);
        }
    }

    static void load(String json) throws Exception {
        config_map = toMap(json);
        api_map = toMap(config_map.get("api"));
        modules.clear();
        JSONArray array = new JSONArray(TextUtils.isEmpty(config_map.get("modules")) ? "[]" : config_map.get("modules"));
        for (int i = 0; i < array.length(); i++) {
            Map<String, String> module = toMap(array.getJSONObject(i).toString());
            String sign = module.get("sign");
            if (!module.containsKey("uniqueid")) {
                module.put("uniqueid", sign);
            }
            if (!module.containsKey("name")) {
                module.put("name", module.get("title"));
            }
            modules.put(sign, module);
        }
    }

    /** The signs of the configured modules, in config order. */
    public static List<String> getModuleSigns() {
        return new ArrayList<>(modules.keySet());
    }

    /** The module's map (sign, title, fragment, attrs and api as JSON strings), or null. */
    public static Map<String, String> getModuleData(String sign) {
        if (sign == null) {
            return null;
        }
        return modules.get(sign);
    }

    /** A module not shown as a tab of the main screen (here: one the config does not list). */
    public static boolean isMoreModule(String sign) {
        return getModuleData(sign) == null;
    }

    public static MainUI getMainUI() {
        try {
            return MainUI.valueOf(getMultiValue(config_map, "attrs/mainUI", MainUI.tabbed.name()));
        } catch (IllegalArgumentException e) {
            return MainUI.tabbed;
        }
    }

    public static void addIngoreView(View view) {
        if (view != null) {
            ignoreViews.put(view, Boolean.TRUE);
        }
    }

    /** A JSON object as a map; nested objects and arrays stay JSON strings. Not an object: empty. */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json) || !json.trim().startsWith("{")) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.get(key);
                map.put(key, value == JSONObject.NULL ? null : value.toString());
            }
        } catch (Exception e) {
            map.clear();
        }
        return map;
    }

    /**
     * The value at an "a/b/c" path; a key holding "/" itself (like "publish/detail_url") matches
     * whole. Missing or empty gives the default.
     */
    public static String getMultiValue(Map<String, String> map, String path, String defaultValue) {
        String value = walk(map, path);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    private static String walk(Map<String, String> map, String path) {
        if (map == null || path == null) {
            return null;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (map.containsKey(path)) {
            return map.get(path);
        }
        int slash = path.indexOf('/');
        if (slash < 0) {
            return null;
        }
        String value = map.get(path.substring(0, slash));
        if (value == null) {
            return null;
        }
        return walk(toMap(value), path.substring(slash + 1));
    }

    public static int getMultiColor(Map<String, String> map, String path, String defaultColor) {
        return toColor(getMultiValue(map, path, defaultColor), defaultColor);
    }

    public static int getMultiNum(Map<String, String> map, String path, int defaultNum) {
        String value = getMultiValue(map, path, null);
        if (value == null) {
            return defaultNum;
        }
        try {
            return (int) Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultNum;
        }
    }

    /**
     * The module's value at path, else the global value at mainPath, else the default; a colour
     * ("#rrggbb") or a number.
     */
    public static int getMultiColorByMain(Map<String, String> map, Map<String, String> mainMap, String path, String mainPath, String defaultValue) {
        String value = getMultiValue(map, path, getMultiValue(mainMap, mainPath, defaultValue));
        return toColor(value, defaultValue);
    }

    private static int toColor(String value, String defaultValue) {
        try {
            return parse(value);
        } catch (RuntimeException e) {
            return parse(defaultValue);
        }
    }

    private static int parse(String value) {
        value = value.trim();
        if (value.startsWith("#")) {
            return Color.parseColor(value);
        }
        return (int) Float.parseFloat(value);
    }

    public static String getUrl(String url) {
        return getUrl(url, null);
    }

    /** The named URL of an api map; a module map is looked up through its "api" object. */
    public static String getUrl(Map<String, String> api_data, String name) {
        return getUrl(api_data, name, null);
    }

    public static String getUrl(Map<String, String> api_data, String name, Map<String, String> params) {
        String url = null;
        if (api_data != null) {
            url = api_data.containsKey(name) ? api_data.get(name) : walk(toMap(api_data.get("api")), name);
        }
        return getUrl(url == null ? "" : url, params);
    }

    /**
     * Fills "{key}" placeholders of the url with the params and appends the other params as query
     * fields.
     */
    public static String getUrl(String url, Map<String, String> params) {
        if (url == null) {
            url = "";
        }
        if (params == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue();
            String holder = "{" + e.getKey() + "}";
            int at = sb.indexOf(holder);
            if (at >= 0) {
                sb.replace(at, at + holder.length(), encode(value));
                continue;
            }
            sb.append(sb.indexOf("?") >= 0 ? "&" : "?").append(e.getKey()).append('=').append(encode(value));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
