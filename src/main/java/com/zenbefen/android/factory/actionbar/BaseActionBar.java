package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page's top bar: menus on the left (the back menu, id -2) and on the right, a title in the
 * middle, a divider and an upload progress line at the bottom. A click on a menu reaches the
 * listener's onMenuClick with the menu's id.
 */
public class BaseActionBar extends RelativeLayout {

    public static final int BACK_MENU = -2;

    public interface OnMenuClickListener {
        void onMenuClick(int id, View view);
    }

    protected LinearLayout leftLayout;
    protected LinearLayout rightLayout;
    protected LinearLayout titleLayout;
    protected TextView titleView;
    protected View divider;
    protected ProgressBar progressBar;
    protected ImageView backView;
    private final android.util.SparseArray<View> menus = new android.util.SparseArray<>();
    private OnMenuClickListener menuListener;
    /** The bar's height in px. */
    public int barHeight;

    public BaseActionBar(Context context) {
        super(context);
        int height = dp(45);
        barHeight = height;
        setMinimumHeight(height);

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, lp);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, lp);

        titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(CENTER_HORIZONTAL);
        addView(titleLayout, lp);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleView);

        divider = new View(context);
        divider.setBackgroundColor(0xffdddddd);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.topMargin = height - 1;
        addView(divider, lp);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(3));
        lp.topMargin = height - dp(3);
        addView(progressBar, lp);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setMenuListener(OnMenuClickListener listener) {
        this.menuListener = listener;
    }

    public void setTitle(String title) {
        removeTitleViews();
        titleView.setText(title);
        titleLayout.addView(titleView);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** Shows the given view in the title's place. */
    public void setTitleView(View view) {
        removeTitleViews();
        titleLayout.addView(view);
    }

    public void removeTitleViews() {
        titleLayout.removeAllViews();
    }

    /** A back menu (id -2) on the left with the given icon. */
    public void setBackView(int drawableId) {
        setBackView(drawableId, true);
    }

    /** The back menu's icon; show false hides the back menu. */
    public void setBackView(int drawableId, boolean show) {
        if (backView == null) {
            backView = new ImageView(getContext());
            backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            backView.setPadding(dp(10), 0, dp(10), 0);
            addMenu(leftLayout, BACK_MENU, backView, false, 0);
        }
        backView.setImageResource(drawableId);
        backView.setVisibility(show ? VISIBLE : GONE);
    }

    public void removeAllLeftView() {
        leftLayout.removeAllViews();
        backView = null;
    }

    public void addMenu(int id, View view) {
        addMenu(id, view, false);
    }

    /** A menu on the right, after the ones already there; withPressEffect dims it while pressed. */
    public void addMenu(int id, View view, boolean withPressEffect) {
        addMenu(rightLayout, id, view, withPressEffect, rightLayout.getChildCount());
    }

    private void addMenu(LinearLayout parent, final int id, View view, boolean withPressEffect, int index) {
        if (view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        menus.put(id, view);
        if (withPressEffect) {
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, android.view.MotionEvent event) {
                    int action = event.getActionMasked();
                    if (action == android.view.MotionEvent.ACTION_DOWN) {
                        v.setAlpha(0.5f);
                    } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                        v.setAlpha(1f);
                    }
                    return false;
                }
            });
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onMenuClick(id, v);
                }
            }
        });
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        parent.addView(view, index);
    }

    /** The menu with this id (left or right), or null. */
    public View getMenu(int id) {
        View menu = menus.get(id);
        return menu != null && menu.getParent() != null ? menu : null;
    }

    public void removeMenu(int id) {
        View menu = getMenu(id);
        if (menu != null) {
            ((LinearLayout) menu.getParent()).removeView(menu);
            menus.remove(id);
            if (menu == backView) {
                backView = null;
            }
        }
    }

    public void setHide_actionBar(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
        divider.setVisibility(VISIBLE);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    /** Upload progress in percent, shown as a line at the bar's bottom. */
    public void setProgress(int progress) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
    }

    /** Hides the progress line after filling it. */
    public void hideProgress() {
        hideProgress(true);
    }

    /** Hides the progress line; complete false (a failed upload) hides it without filling it. */
    public void hideProgress(boolean complete) {
        if (complete) {
            progressBar.setProgress(100);
        }
        progressBar.setVisibility(GONE);
    }

    /** The bar's background: the drawable if there is one, else the colour. */
    public void setConfigBackground(Drawable drawable, int color) {
        if (drawable != null) {
            setBackground(drawable);
        } else {
            setBackgroundColor(color);
        }
    }
}
