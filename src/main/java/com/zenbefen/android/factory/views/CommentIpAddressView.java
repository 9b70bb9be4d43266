package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tells where a comment was written from ("IP属地：" and the province).
 */
public class CommentIpAddressView extends TextView {

    public CommentIpAddressView(Context context) {
        super(context);
    }

    public CommentIpAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIpAddress(String pro) {
        setText("IP属地：" + pro);
    }
}
