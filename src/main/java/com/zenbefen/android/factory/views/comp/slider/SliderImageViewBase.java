/*
 * Shows a row of pictures the user swipes through, with a bar across the bottom that holds the
 * current page's title and, when enabled, one dot per page. Callers set the config, titles, page
 * indicator, and page count with its fill callback, then call show. show builds the dots and a
 * fresh pager adapter, which creates each page on demand and hands it to the callback. A page
 * change calls select, which writes the title and recolours the dots, so both stay in step with
 * the pager.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A picture slider: a pager of pictures with the current item's title and one dot per page along
 * the bottom. Pages are filled by the LoadImageCallback given to setImages; show builds them.
 */
public class SliderImageViewBase extends FrameLayout {

    protected Context mContext;
    protected Map<String, String> module_data;
    protected int mWidth;
    protected int mHeight;
    protected int pageIndicator;
    /**
     * Starts empty, and setTitles swaps null for an empty list, so select can index it without a
     * null check.
     */
    protected List<String> titles = new ArrayList<>();
    protected List<?> headItems;
    /**
     * The page count, read live by the adapter; setImages clamps it at 0, so a negative count
     * gives an empty pager.
     */
    protected int count;
    protected LoadImageCallback loadImageCallback;

    private final ViewPager viewPager;
    private final TextView titleView;
    private final LinearLayout dotLayout;

    public SliderImageViewBase(Context context) {
        super(context);
        mContext = context;
        viewPager = new ViewPager(context);
        // A view id of its own lets the pager save and restore its state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(context.getResources().getColor(R.color.widgets_ui_slider_title_bg, null));
        // With density 2.75, dp(8) is 8 * 2.75 + 0.5 = 22.5, cut to 22, so the bar pads 22 px at
        // the sides and 11 px above and below.
        int pad = dp(8);
        bottom.setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the title take all the room the dots leave, and the end
        // ellipsis keeps a long title to one line.
        bottom.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(dotLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the pager, so the title bar draws on top of the pictures along the bottom
        // edge.
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the title and dots in step with swipes.
                select(position);
            }
        });
    }

    /** Module config and the slider's size in px. */
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        this.mContext = context;
        this.module_data = module_data;
        this.mWidth = width;
        this.mHeight = height;
        // Sizes the slider to width by height px, replacing any earlier layout params.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    /** 0: the dots are shown. */
    public void setPageIndicator(int pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<String>() : titles;
    }

    /** The beans behind the pages, kept for the caller. */
    public void setHeadItems(List<?> headItems) {
        this.headItems = headItems;
    }

    /** count pages; each one is filled by callback when it is built. */
    public void setImages(int count, LoadImageCallback callback) {
        this.count = Math.max(0, count);
        this.loadImageCallback = callback;
    }

    /** Builds the pages and shows the first one. */
    public void show(Context context) {
        dotLayout.removeAllViews();
        // Dots are built only here, so setPageIndicator and setImages must come before show, and a
        // single page gets no dots. For 3 pages with pageIndicator 0, three 6 dp dots are added,
        // each 4 dp from the one before.
        if (pageIndicator == 0 && count > 1) {
            for (int i = 0; i < count; i++) {
                View dot = new View(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(4);
                dotLayout.addView(dot, lp);
            }
        }
        // Each show makes a new adapter, so calling show again rebuilds all pages for the current
        // count and callback.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the page view itself, which instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are not reused: destroyItem removes a page that leaves the pager's kept
                // range, and coming back to it builds a new item and asks the callback again.
                SliderImageViewItem item = new SliderImageViewItem(mContext);
                container.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (loadImageCallback != null) {
                    loadImageCallback.loadImage(position, item);
                }
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The first page's title and dots are set here directly, not through a page change.
        select(0);
    }

    private void select(int position) {
        // A page beyond the titles gets an empty title; with 2 titles and 3 pages, page 2 shows
        // none.
        titleView.setText(position < titles.size() ? titles.get(position) : "");
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            // A new oval is made for every dot on each call, and only the dot at position takes
            // the selected colour; when no dots were built, only the title changes.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getResources().getColor(i == position ? R.color.widgets_ui_dot_selected : R.color.widgets_ui_dot_normal, null));
            dotLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest px instead of down: 6 dp at density
        // 2.75 is 16.5, which becomes 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
