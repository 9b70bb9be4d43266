package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.factory.ModuleActivity;
import com.zenbefen.android.factory.R;

import java.net.URLDecoder;
import java.util.Map;

/**
 * Routing. A page link (join) is "zbf://sign/page?key=value..."; opening it starts
 * com.zenbefen.android.factory.<page>Activity with the extras (sign included) in the intent's
 * "extra" bundle, or for a link without page the module's main fragment in ModuleActivity. An
 * http link opens the browser. A page this program does not hold shows the "no module" message.
 */
public class Go2Util {

    public static final String SCHEME = "zbf://";

    private static final String PAGE_PACKAGE = "com.zenbefen.android.factory.";

    /** The link of a module page; for an http base, the extras become its query fields. */
    public static String join(String sign, String page, Map<String, String> extras) {
        String base;
        if (sign != null && (sign.startsWith("http://") || sign.startsWith("https://"))) {
            base = sign;
        } else {
            base = SCHEME + (sign == null ? "" : sign) + (TextUtils.isEmpty(page) ? "" : "/" + page);
        }
        return ConfigureUtils.getUrl(base, extras);
    }

    /**
     * Opens outlink if there is one, else link; both may be page links or http links. title is
     * not shown by the pages this program holds.
     */
    public static void goTo(Context context, String link, String outlink, String title, Bundle extras) {
        open(context, !TextUtils.isEmpty(outlink) ? outlink : link, extras);
    }

    private static void open(Context context, String target, Bundle extras) {
        if (TextUtils.isEmpty(target)) {
            noModule(context, extras);
            return;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            goToWeb(context, "", target, extras);
            return;
        }
        String rest = target.startsWith(SCHEME) ? target.substring(SCHEME.length()) : target;
        String query = "";
        int q = rest.indexOf('?');
        if (q >= 0) {
            query = rest.substring(q + 1);
            rest = rest.substring(0, q);
        }
        int slash = rest.indexOf('/');
        String sign = slash < 0 ? rest : rest.substring(0, slash);
        String page = slash < 0 ? "" : rest.substring(slash + 1);

        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                bundle.putString(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        bundle.putString("sign", sign);
        if (TextUtils.isEmpty(page)) {
            if (ConfigureUtils.getModuleData(sign) == null) {
                noModule(context, bundle);
                return;
            }
            start(context, ModuleActivity.class.getName(), bundle);
        } else {
            start(context, page.contains(".") ? page : PAGE_PACKAGE + page + "Activity", bundle);
        }
    }

    /** Opens a page (a page name or an activity class name) of the module sign. */
    public static void startDetailActivity(Context context, String sign, String page, Map<String, String> params, Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                bundle.putString(e.getKey(), e.getValue());
            }
        }
        if (sign != null) {
            bundle.putString("sign", sign);
        }
        start(context, page.contains(".") ? page : PAGE_PACKAGE + page + "Activity", bundle);
    }

    /** The share page. */
    public static void goShareActivity(Context context, String sign, Bundle extras, Map<String, String> params) {
        startDetailActivity(context, sign, "Share", params, extras);
    }

    /** The comment list page; toCreate opens it with the comment editor. */
    public static void goToComment(Context context, String sign, boolean toCreate, Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        bundle.putBoolean("toCreate", toCreate);
        startDetailActivity(context, sign, "CommentList", null, bundle);
    }

    /** The image picker page. */
    public static void go2ImagesSelection(Context context, Bundle extras) {
        startDetailActivity(context, null, "ImagesSelection", null, extras);
    }

    /** Opens a web address in the browser. */
    public static void goToWeb(Context context, String title, String url, Bundle extras) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void start(Context context, String className, Bundle bundle) {
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (Throwable e) {
            cls = null;
        }
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            noModule(context, bundle);
            return;
        }
        Intent intent = new Intent(context, cls);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            noModule(context, bundle);
            return;
        }
        intent.putExtra("extra", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The "no module" message: the extras' no_module_tip, else the framework's text. */
    private static void noModule(Context context, Bundle extras) {
        String tip = extras == null ? null : extras.getString("no_module_tip");
        Toast.makeText(context, TextUtils.isEmpty(tip) ? context.getString(R.string.no_module) : tip, Toast.LENGTH_SHORT).show();
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
