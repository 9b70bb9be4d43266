/*
 * Lets a TextView take only touches that land on a link. LocalLinkMovementMethod finds the span
 * under the finger and sets the view's linkHit flag. The view's onTouchEvent reads that flag after
 * the super call to decide what it consumes.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView whose clickable spans take their taps while every other touch goes on to the row
 * that holds it (a plain LinkMovementMethod would swallow them all).
 */
public class MixMedia22TextViewFixTouchConsume extends TextView {

    private boolean linkHit;

    public MixMedia22TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public MixMedia22TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean res = super.onTouchEvent(event);
        // With LocalLinkMovementMethod set, only a link hit is consumed; a false return on
        // ACTION_DOWN lets the parent take the whole gesture. Any other movement method keeps the
        // usual result.
        return linkHit || (res && !(getMovementMethod() instanceof LocalLinkMovementMethod));
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Turns view coordinates into layout coordinates by removing padding and adding
                // scroll.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                if (layout == null) {
                    return false;
                }
                int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // The click fires on ACTION_UP only, and only for the first span found;
                        // ACTION_DOWN on a link still returns true so the view goes on to get the
                        // up.
                        link[0].onClick(widget);
                    }
                    if (widget instanceof MixMedia22TextViewFixTouchConsume) {
                        ((MixMedia22TextViewFixTouchConsume) widget).linkHit = true;
                    }
                    return true;
                }
                return false;
            }
            // Other actions such as move and cancel keep LinkMovementMethod's handling.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
