/*
 * Builds and shows a bottom action sheet in a plain Dialog. Item rows are added in array order,
 * each closing the sheet and reporting its index. The window is then stretched to full width,
 * pinned to the bottom and given a transparent background before show().
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;

/**
 * A bottom action sheet: an optional title, one row per item and a cancel row.
 */
public class MMAlert {

    /**
     * Receives the index of the tapped item in the items array.
     */
    public interface OnAlertSelectId {
        void onClick(int which);
    }

    /**
     * Shows the items; a tap on row i dismisses the sheet and reports i. The cancel row (text
     * "exit", or the default cancel text when null), the back key and a tap outside cancel the
     * sheet and run cancelListener.
     */
    public static Dialog showAlert(Context context, String title, String[] items, String exit,
                                   final OnAlertSelectId alertListener, DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widgets_ui_mm_alert);
        TextView titleView = (TextView) dialog.findViewById(R.id.widgets_ui_alert_title);
        LinearLayout itemLayout = (LinearLayout) dialog.findViewById(R.id.widgets_ui_alert_items);
        TextView cancelView = (TextView) dialog.findViewById(R.id.widgets_ui_alert_cancel);

        // An empty or null title hides the title view.
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (items != null) {
            float density = context.getResources().getDisplayMetrics().density;
            for (int i = 0; i < items.length; i++) {
                // A copy of the loop index, so that each row's listener reports its own position.
                final int which = i;
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setGravity(Gravity.CENTER);
                item.setTextSize(16);
                item.setTextColor(context.getResources().getColor(R.color.widgets_ui_text_dark, null));
                // 14 dp above and below, converted to pixels with the screen density.
                item.setPadding(0, (int) (14 * density), 0, (int) (14 * density));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss() rather than cancel(), so choosing an item does not run
                        // cancelListener.
                        dialog.dismiss();
                        if (alertListener != null) {
                            alertListener.onClick(which);
                        }
                    }
                });
                itemLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        // An empty exit text also falls back to the default cancel text.
        cancelView.setText(TextUtils.isEmpty(exit) ? context.getString(R.string.widgets_ui_cancel) : exit);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs the cancel listener, just as the back key and a tap outside do.
                dialog.cancel();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // A null cancelListener leaves those cancel paths closing the sheet without a callback.
        dialog.setOnCancelListener(cancelListener);

        // The window is only adjusted if the dialog has one; the sheet is shown either way.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
        // Returned so the caller can close the sheet itself.
        return dialog;
    }
}
