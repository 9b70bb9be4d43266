package com.zenbefen.android.factory.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.listener.SpecialOnGroupClickListener;
import com.zenbefen.android.factory.views.recyclerview.sticky.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Group headers for a vertical list: the first row of each group (rows with the same group name
 * from PowerGroupListener, null for none) gets groupHeight of room above it, where the group's
 * view is drawn; the group of the top row stays pinned at the top until the next group's header
 * pushes it up. The first headerCount adapter positions are never grouped. A tap (down and up on
 * the same drawn header) reaches the SpecialOnGroupClickListener.
 */
public class SpecialStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener groupListener;
    private final boolean cacheEnable;
    private final int headerCount;
    private final int groupHeight;
    private final SpecialOnGroupClickListener clickListener;
    private final Paint paint = new Paint();
    private final Map<String, View> viewCache = new HashMap<>();
    /** The headers drawn last, by the adapter position of the row each belongs to. */
    private final Map<Integer, Rect> drawn = new LinkedHashMap<>();
    private final Map<Integer, View> drawnViews = new HashMap<>();
    private float downX, downY;

    private SpecialStickyDecoration(Builder builder) {
        groupListener = builder.groupListener;
        cacheEnable = builder.cacheEnable;
        headerCount = builder.headerCount;
        groupHeight = builder.groupHeight;
        clickListener = builder.clickListener;
        paint.setColor(builder.groupBackground);
    }

    private String groupName(int position) {
        return position < headerCount ? null : groupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = groupName(position);
        return name != null && (position <= headerCount || !TextUtils.equals(name, groupName(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawn.clear();
        drawnViews.clear();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = position == RecyclerView.NO_POSITION ? null : groupName(position);
            if (name == null || (i != 0 && !isFirstInGroup(position))) {
                continue;
            }
            int bottom = child.getTop();
            if (i == 0) {
                bottom = Math.max(groupHeight, child.getTop());
                String next = groupName(position + 1);
                if (next != null && !TextUtils.equals(next, name) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            }
            Rect area = new Rect(left, bottom - groupHeight, right, bottom);
            c.drawRect(area, paint);
            View view = groupView(name, position, right - left);
            c.save();
            c.translate(area.left, area.top);
            view.draw(c);
            c.restore();
            drawn.put(position, area);
            drawnViews.put(position, view);
        }
    }

    private View groupView(String name, int position, int width) {
        View view = cacheEnable ? viewCache.get(name) : null;
        if (view == null) {
            view = groupListener.getGroupView(position);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, groupHeight));
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, groupHeight);
            if (cacheEnable) {
                viewCache.put(name, view);
            }
        }
        return view;
    }

    public void onEventDown(MotionEvent e) {
        downX = e.getX();
        downY = e.getY();
    }

    /** Whether the tap ended on the header it started on (then the listener got it). */
    public boolean onEventUp(MotionEvent e) {
        for (Map.Entry<Integer, Rect> entry : drawn.entrySet()) {
            Rect area = entry.getValue();
            if (area.contains((int) downX, (int) downY) && area.contains((int) e.getX(), (int) e.getY())) {
                if (clickListener != null) {
                    View hit = hit(drawnViews.get(entry.getKey()), (int) e.getX() - area.left, (int) e.getY() - area.top);
                    clickListener.onClick(entry.getKey(), hit.getId());
                }
                return true;
            }
        }
        return false;
    }

    /** The innermost view of the header under x, y (relative to the header). */
    private static View hit(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    return hit(child, x - child.getLeft(), y - child.getTop());
                }
            }
        }
        return view;
    }

    public static class Builder {
        private final PowerGroupListener groupListener;
        private boolean cacheEnable;
        private int headerCount;
        private int groupHeight;
        private int groupBackground;
        private SpecialOnGroupClickListener clickListener;

        private Builder(PowerGroupListener groupListener) {
            this.groupListener = groupListener;
        }

        public static Builder init(PowerGroupListener groupListener) {
            return new Builder(groupListener);
        }

        /** Keeps each group's view once built instead of asking the listener on every draw. */
        public Builder setCacheEnable(boolean cacheEnable) {
            this.cacheEnable = cacheEnable;
            return this;
        }

        /** Adapter positions in front of the grouped rows (header views). */
        public Builder setHeaderCount(int headerCount) {
            this.headerCount = headerCount;
            return this;
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        /** The colour under a group's view. */
        public Builder setGroupBackground(int groupBackground) {
            this.groupBackground = groupBackground;
            return this;
        }

        public Builder setOnClickListener(SpecialOnGroupClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public SpecialStickyDecoration build() {
            return new SpecialStickyDecoration(this);
        }
    }
}
