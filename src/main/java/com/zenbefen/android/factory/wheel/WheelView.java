/*
 * Spins a vertical column of adapter views, with rows of equal height and the current item in the
 * middle row. Each change of the current item, adapter, cyclic flag or row count calls rebuild(),
 * which recreates all child views around currentItem. onMeasure and onLayout then size and stack
 * those children. During scroll() the animator moves currentItem item by item and sets partOffset
 * in between, so onLayout shifts the rows up by that fraction of a row.
 */
package com.zenbefen.android.factory.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * A vertical wheel of adapter items with the current item in the middle of visibleItems rows.
 * scroll() spins it forward item by item; a cyclic wheel wraps past its last item to the first.
 */
public class WheelView extends ViewGroup {

    private AbstractWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /** Part of an item (0..1) the wheel has moved past currentItem while spinning. */
    private float partOffset;
    private ValueAnimator scroller;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps currentItem within the new adapter, e.g. item 7 with a 5-item adapter becomes 4;
        // an empty adapter or no adapter gives 0.
        currentItem = Math.min(currentItem, Math.max(0, itemCount() - 1));
        rebuild();
    }

    public void setWheelBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public void setVisibleItems(int count) {
        // At least one row, so the divisions by visibleItems in onMeasure and onLayout never
        // divide by zero.
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows index in the middle (wrapped into range on a cyclic wheel, clamped otherwise). */
    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        // For example, with 10 items, -1 becomes 9 on a cyclic wheel and 0 otherwise, and 12
        // becomes 2 on a cyclic wheel and 9 otherwise.
        currentItem = cyclic ? wrap(index, count) : Math.max(0, Math.min(count - 1, index));
        partOffset = 0;
        rebuild();
    }

    /** Spins forward itemsToScroll items over time ms, slowing down towards the end. */
    public void scroll(int itemsToScroll, int time) {
        // A running spin is cancelled first, so start is read afterwards and the new spin counts
        // from the item the old one reached.
        stopScrolling();
        final int start = currentItem;
        scroller = ValueAnimator.ofFloat(0, itemsToScroll);
        scroller.setDuration(time);
        scroller.setInterpolator(new DecelerateInterpolator());
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float moved = (Float) animation.getAnimatedValue();
                // The whole items passed select the target item, and the fraction becomes
                // partOffset. For example, moved 2.4 from start 8 with 10 items gives target 0 and
                // offset 0.4 on a cyclic wheel.
                int whole = (int) moved;
                int count = itemCount();
                if (count == 0) {
                    return;
                }
                int target = cyclic ? wrap(start + whole, count) : Math.min(count - 1, start + whole);
                // A non-cyclic wheel stops on its last item with no offset, so the rows don't
                // creep past it; in the example above the target is 9 with offset 0.
                partOffset = target == count - 1 && !cyclic ? 0 : moved - whole;
                // Views are only recreated when the item changes; otherwise a new layout is enough
                // to apply the new offset.
                if (target != currentItem) {
                    currentItem = target;
                    rebuild();
                } else {
                    requestLayout();
                }
            }
        });
        scroller.start();
    }

    /** Stops a spin on the item it has reached. */
    public void stopScrolling() {
        if (scroller != null) {
            scroller.cancel();
            scroller = null;
        }
        // Clears any offset left by a cancelled spin, so the reached item sits back in the middle
        // row.
        if (partOffset != 0) {
            partOffset = 0;
            requestLayout();
        }
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        // Java's % keeps the sign of index, e.g. -1 % 10 is -1, which the next line turns into 9.
        int i = index % count;
        return i < 0 ? i + count : i;
    }

    /** One view per visible row plus one below it, which moves in while spinning. */
    private void rebuild() {
        removeAllViews();
        int count = itemCount();
        if (count == 0) {
            return;
        }
        // Puts currentItem in row visibleItems / 2. For example, 5 rows with current item 3 start
        // at index 1, and 4 rows with current item 3 also start at 1, which puts item 3 in the
        // third row.
        int first = currentItem - visibleItems / 2;
        // Builds visibleItems + 1 children; the last one lies just below the visible rows and is
        // the row that slides in as partOffset grows.
        for (int k = 0; k <= visibleItems; k++) {
            int index = first + k;
            View child = null;
            // A cyclic wheel wraps every row index into range, while a non-cyclic wheel leaves
            // rows before the first item or after the last one empty.
            if (cyclic) {
                child = adapter.getItem(wrap(index, count), null, this);
            } else if (index >= 0 && index < count) {
                child = adapter.getItem(index, null, this);
            }
            // Empty rows, and any null view the adapter returns, get a blank View, so each row
            // keeps its position.
            if (child == null) {
                child = new View(getContext());
            }
            addView(child);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int itemHeight = 0;
        int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // An exact height is split evenly, e.g. 300 px over 5 rows gives 60 px rows; otherwise
        // each row is as tall as the tallest child at its natural height.
        if (heightMode == MeasureSpec.EXACTLY) {
            itemHeight = MeasureSpec.getSize(heightMeasureSpec) / visibleItems;
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
            }
        }
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is then measured at exactly the row height; for an unspecified width,
            // the widest child sets the wheel's width.
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
        }
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxWidth : width;
        setMeasuredDimension(measuredWidth, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Rows are sized from the actual height, so any remainder of the integer division is left
        // unused at the bottom.
        int itemHeight = (b - t) / visibleItems;
        // For example, partOffset 0.4 with 60 px rows moves every row up 24 px.
        int shift = (int) (partOffset * itemHeight);
        for (int k = 0; k < getChildCount(); k++) {
            int top = k * itemHeight - shift;
            getChildAt(k).layout(0, top, width, top + itemHeight);
        }
    }
}
