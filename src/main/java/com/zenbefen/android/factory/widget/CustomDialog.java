package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;

/**
 * A plain alert: a title, an optional message and a row of buttons. Every button dismisses the
 * dialog and then runs its listener (a null listener only dismisses).
 */
public class CustomDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttonLayout;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widgets_ui_custom_dialog);
        titleView = (TextView) findViewById(R.id.widgets_ui_dialog_title);
        messageView = (TextView) findViewById(R.id.widgets_ui_dialog_message);
        buttonLayout = (LinearLayout) findViewById(R.id.widgets_ui_dialog_buttons);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** Adds a button at the right end of the row. */
    public void addButton(String text, final View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(getContext().getResources().getColor(R.color.widgets_ui_dialog_button, null));
        button.setTextSize(16);
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        buttonLayout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows title and message with one button per text; listeners[i] belongs to buttons[i] (a
     * missing or null listener only dismisses).
     */
    public void show(String title, String message, String[] buttons, View.OnClickListener... listeners) {
        setTitle(title);
        setMessage(message);
        buttonLayout.removeAllViews();
        if (buttons != null) {
            for (int i = 0; i < buttons.length; i++) {
                addButton(buttons[i], listeners != null && i < listeners.length ? listeners[i] : null);
            }
        }
        show();
    }
}
