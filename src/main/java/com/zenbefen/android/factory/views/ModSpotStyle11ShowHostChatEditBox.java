/*
 * Chat input bar that inflates a text field and a send button and passes the trimmed text to a
 * ChatMessageSendListener. A TextWatcher enables the button, with dark text, only while the field
 * holds text, and otherwise disables it with white text. On send, input of only spaces gets a
 * toast instead. A sent message clears the field, which disables the button again through the
 * watcher.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modspotstyle11.R;
import com.zenbefen.android.util.CustomToast;

public class ModSpotStyle11ShowHostChatEditBox extends FrameLayout implements View.OnClickListener {

    private EditText et_content;
    private Button btn_send;

    private ChatMessageSendListener listener;
    public void setListener(ChatMessageSendListener listener) {
        this.listener = listener;
    }

    public ModSpotStyle11ShowHostChatEditBox(Context context) {
        super(context);
        init(context);
    }

    public ModSpotStyle11ShowHostChatEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ModSpotStyle11ShowHostChatEditBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(final Context context) {
        // Inflated with no parent and added at the end, so it sits in this FrameLayout with
        // default layout params, not its root params from the XML.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.spot11_tx_live_view_chat_message_edit, null);
        btn_send = view.findViewById(R.id.btn_send);

        et_content = view.findViewById(R.id.et_content);
        et_content.setHint(R.string.xx_commont_edit_text1);
        et_content.setFocusable(true);
        // Keeps the full-screen extract editor off, so the field stays in view while typing in
        // landscape.
        et_content.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        btn_send.setOnClickListener(this);

        // Starts disabled because the field begins empty.
        setSendOff();

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any character, spaces included, enables the button; the trim check in onClick
                // catches input that is only spaces.
                if (editable.length() > 0) {
                    setSendOn();
                } else {
                    setSendOff();
                }
            }
        });

        addView(view);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a click does nothing and the text stays in the field.
        if (listener != null) {
            if (view.getId() == btn_send.getId()) {
                String comment = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    CustomToast.showToast(getContext(), R.string.create_comment_content, 100);
                    return;
                }
                listener.sendMessage(comment);

                // Clearing fires afterTextChanged with empty text, which disables the button
                // again.
                et_content.setText("");
            }
        }
    }

    public void setSendOn() {
        btn_send.setEnabled(true);
        btn_send.setTextColor(Color.parseColor("#1D1D1D"));
    }

    public void setSendOff() {
        btn_send.setEnabled(false);
        btn_send.setTextColor(Color.parseColor("#FFFFFF"));
    }

    public void requestEditFocus() {
        et_content.requestFocus();
    }

    public interface ChatMessageSendListener {
        void sendMessage(String message);
    }
}
