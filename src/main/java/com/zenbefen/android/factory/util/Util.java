package com.zenbefen.android.factory.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import net.tsz.afinal.db.FinalDb;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Static helpers used across the modules: the local cache (find/save over FinalDb), sizes, texts,
 * views, time texts, app and network state.
 */
public class Util {

    private static final String DB_NAME = "zenbefen.db";

    // ---------- local cache ----------

    public static FinalDb getFinalDb() {
        return FinalDb.create(BaseApplication.getInstance(), DB_NAME);
    }

    /** The cached bean (DBListBean, DBDetailBean) saved under url, or null. */
    public static <T> T find(FinalDb fdb, Class<T> clazz, String url) {
        if (fdb == null || TextUtils.isEmpty(url)) return null;
        List<T> list = fdb.findAllByWhere(clazz, "url=?", url);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores data under url with the current time as save_time, replacing what was cached there. */
    public static void save(FinalDb fdb, Class<?> clazz, String data, String url) {
        if (fdb == null || TextUtils.isEmpty(url)) return;
        try {
            Object bean = clazz.getDeclaredConstructor().newInstance();
            Field urlField = clazz.getDeclaredField("url");
            Field dataField = clazz.getDeclaredField("data");
            Field timeField = clazz.getDeclaredField("save_time");
            urlField.setAccessible(true);
            dataField.setAccessible(true);
            timeField.setAccessible(true);
            urlField.set(bean, url);
            dataField.set(bean, data);
            timeField.set(bean, String.valueOf(System.currentTimeMillis()));
            fdb.deleteByWhere(clazz, "url=?", url);
            fdb.save(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " is no cache bean", e);
        }
    }

    // ---------- sizes ----------

    /** The image url asking for the given size (see ImageLoaderUtil.getImageUrlByWidthHeight). */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        return com.zenbefen.android.factory.util.ui.ImageLoaderUtil.getImageUrlByWidthHeight(url, width, height);
    }

    /** dp to px. */
    public static int toDip(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static int dip2px(float dp) {
        return toDip(dp);
    }

    /** A size given for a 320-wide screen, scaled to the screen width. */
    public static int parseSize320(int size) {
        return size * Variable.WIDTH / 320;
    }

    // ---------- texts and views ----------

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public static void setText(TextView view, String text) {
        if (view != null) view.setText(text == null ? "" : text);
    }

    /** Sets the text and shows the view, or hides the view when the text is empty. */
    public static void setTextView(TextView view, String text) {
        if (view == null) return;
        if (isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    public static TextView getNewTextView(Context context) {
        return new TextView(context);
    }

    /** Resizes the compound drawable at index (0 left, 1 top, 2 right, 3 bottom) to width x height px. */
    public static void setCompoundDrawables(TextView view, int width, int height, int index) {
        if (view == null) return;
        Drawable[] drawables = view.getCompoundDrawables();
        Drawable d = drawables[index];
        if (d == null) return;
        d.setBounds(0, 0, width, height);
        drawables[index] = d;
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /** A rounded solid background of color (corner radius in px). */
    public static void setSolideBgWithoutPush(View view, int color, int radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(radius);
        view.setBackground(bg);
    }

    /** A rounded 1px outline of color without fill (corner radius in px). */
    public static void setStrokeBgWithoutBg(View view, int color, int radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0);
        bg.setStroke(1, color);
        bg.setCornerRadius(radius);
        view.setBackground(bg);
    }

    public static void setWebViewData(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Handler getHandler(Context context) {
        return new Handler(Looper.getMainLooper());
    }

    // ---------- time texts ----------

    /** A time text as milliseconds: digits in seconds (10 or fewer) or milliseconds; 0 when not digits. */
    public static long convertTimeStamp(String time) {
        if (isEmpty(time) || !TextUtils.isDigitsOnly(time)) return 0;
        long value = Long.parseLong(time);
        return time.length() <= 10 ? value * 1000 : value;
    }

    /** Milliseconds as mm:ss, or HH:mm:ss from an hour on. */
    public static String generateTime(long time) {
        long seconds = time / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    /** MM-dd HH:mm within the current year, yyyy-MM-dd HH:mm otherwise. */
    public static String getTimeHasNowYear(long time) {
        String year = DataConvertUtil.timestampToString(time, "yyyy");
        boolean nowYear = TextUtils.equals(year, String.valueOf(DataConvertUtil.getNowYear()));
        return DataConvertUtil.timestampToString(time, nowYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /** A recent time (under three days) as 刚刚 / N分钟前 / N小时前 / N天前; "" for an older or future one. */
    public static String getTibetanTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 0) return "";
        if (diff < 60 * 1000L) return "刚刚";
        if (diff < 3600 * 1000L) return diff / (60 * 1000L) + "分钟前";
        if (diff < 24 * 3600 * 1000L) return diff / (3600 * 1000L) + "小时前";
        if (diff < 3 * 24 * 3600 * 1000L) return diff / (24 * 3600 * 1000L) + "天前";
        return "";
    }

    // ---------- app and device state ----------

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** "1" for a debuggable build, "0" otherwise. */
    public static String getDebug() {
        boolean debuggable = (BaseApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? "1" : "0";
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service != null && TextUtils.equals(info.service.getClassName(), className)) return true;
        }
        return false;
    }
}
