package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.util.Map;

/**
 * A one-time full-screen guide picture over a module page. A tap closes it.
 */
public class GuideDialog {

    private static final String PREFS = "widgets_ui_guide";

    /**
     * Shows the drawable named imageName once per module sign: nothing happens when the app has
     * no such drawable or the guide was shown before.
     */
    public static void checkNeedGuide(String sign, Map<String, String> module_data, Context context, String imageName) {
        if (context == null || TextUtils.isEmpty(imageName)) {
            return;
        }
        int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        if (resId == 0) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = sign + "/" + imageName;
        if (prefs.getBoolean(key, false)) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(resId);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            dialog.show();
            prefs.edit().putBoolean(key, true).apply();
        } catch (Exception e) {
            // no window to show on (finished activity): try again next time
        }
    }
}
