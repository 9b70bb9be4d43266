package com.zenbefen.android.factory.views.floatwindow.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * The quick-entry float window of the framework: FloatWindowService shows the last played audio in
 * it (when the app's attr canShowQuickEntry is on); this util keeps that record and closes the
 * window.
 */
public class FloatViewUtil {

    /** Whether the quick-entry float window may show (the app's attr canShowQuickEntry). */
    public static boolean OPENSHOWQUICKENTRY = false;

    /** The window's view while it shows. */
    static View floatView;

    public static void closeFloatView(Context context) {
        if (floatView != null) {
            try {
                WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(floatView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            floatView = null;
        }
    }

    /**
     * Records bean as the last played audio (url and duration replace the bean's when given);
     * clearOld drops the records saved before.
     */
    public static void saveMusic2DBTask(Context context, VodBean bean, String url, String duration, boolean clearOld) {
        if (bean == null) {
            return;
        }
        if (url != null) {
            bean.setUrl(url);
        }
        if (duration != null) {
            bean.setDuration(duration);
        }
        FinalDb fdb = Util.getFinalDb();
        if (clearOld) {
            fdb.deleteByWhere(VodBean.class, "1=1");
        }
        fdb.save(bean);
    }

    /** The last played audio, or null. */
    public static VodBean getLastMusic() {
        List<VodBean> list = Util.getFinalDb().findAllByWhere(VodBean.class, "1=1");
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static boolean floatViewShown() {
        return floatView != null;
    }

    public static void setFloatView(View view) {
        floatView = view;
    }
}
