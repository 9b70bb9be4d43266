/*
 * Builds a vertically scrolling column of tabs from a TagBean list. setTags stores the list, and
 * show rebuilds one horizontal row per tag, with a thin indicator bar at child 0 and the tag name
 * at child 1; setState depends on that layout. Tapping a row goes through changeState to setState,
 * which restyles the old and new rows, records the new position and asks the ILoadListData
 * listener to load the tag's id. show selects index 0, so the listener must be set before show to
 * receive that first load.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.List;
import java.util.Map;

public class Con11VerticalTabLayout extends ScrollView {
    private LinearLayout tabLayout;
    private List<TagBean> tagBeans;
    private Context mContext;
    /**
     * Index of the selected row in tabLayout; setState reads it as the previous row before
     * overwriting it.
     */
    private int currentPosition;
    private Map<String, String> module_data;
    private ILoadListData listener;

    /**
     * Selection callback; this class calls only loadListData, passing the selected tag's id.
     */
    public interface ILoadListData{
        void loadListData(String column_id);
        void changeColumn(String column_id);
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void setOnLoadListDataListener(ILoadListData listener) {
        this.listener = listener;
    }
    public Con11VerticalTabLayout(Context context) {
        super(context);
        initView(context);
    }
    public Con11VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * A ScrollView may hold only one child, so a single vertical LinearLayout holds all the tag
     * rows.
     */
    private void initView(Context context) {
        setVerticalScrollBarEnabled(false);
        this.mContext = context;
        tabLayout = new LinearLayout(mContext);
        tabLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        tabLayout.setBackgroundColor(Color.parseColor("#FFFAFAFA"));
        addView(tabLayout, params);
    }

    public void setTags(List<TagBean> tagBeans) {
        this.tagBeans = tagBeans;
    }

    public void show() {
        // Clearing first lets repeated calls rebuild the rows instead of appending to them.
        // setTags must have supplied a non-null list with at least one tag, since setState(0)
        // reads row 0.
        tabLayout.removeAllViews();
        int size = tagBeans.size();
        for (int i = 0; i < size; i++) {
            final LinearLayout tagViewLayout = new LinearLayout(mContext);
            tagViewLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The row index is stored as the view tag; the click handler reads it back to know
            // which tag was pressed.
            tagViewLayout.setTag(i);
            tagViewLayout.setPadding(Util.toDip(12), Util.toDip(12), Util.toDip(12), Util.toDip(12));
            TextView newTextView = Util.getNewTextView(mContext);
            // Child 0 is a 3dp-wide, full-height view used as the red selection bar. INVISIBLE
            // rather than GONE keeps its space, so the label does not shift when the row is
            // selected.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(3), LinearLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = Util.dip2px(8);
            params.topMargin = Util.dip2px(2);
            params.bottomMargin = Util.dip2px(2);
            newTextView.setLayoutParams(params);
            newTextView.setGravity(Gravity.CENTER);
            ThemeUtil.setSolideBg(newTextView, Color.parseColor("#FFE10201"), Util.toDip(2));
            newTextView.setVisibility(INVISIBLE);
            tagViewLayout.addView(newTextView);

            TagBean bean = tagBeans.get(i);
            // Child 1 is the tag name label, grey and 16sp, which setState recolors.
            TextView newTextView1 = Util.getNewTextView(mContext);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            newTextView1.setLayoutParams(params2);
            newTextView1.setText(bean.getName());
            newTextView1.setTextColor(0xff999999);
            newTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            newTextView1.setTag(i);
            // The listener sits on the whole row, so tapping the padding or the bar also selects
            // the tag.
            tagViewLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    changeState((Integer) tagViewLayout.getTag());//点击
                }
            });
            tagViewLayout.addView(newTextView1);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tabLayout.addView(tagViewLayout, params1);
        }
        // Resetting to 0 before setState(0) makes the previous and new rows the same. The first
        // row is then styled as selected and loadListData fires for tag 0, a call changeState
        // would have skipped.
        currentPosition = 0;
        setState(0);
    }

    private void changeState(int position) {
        // Tapping the tab that is already selected does nothing, so no reload is requested.
        if (position == currentPosition)
            return;

        setState(position);
    }

    private void setState(int position) {
        // Children are fetched by fixed index as built in show: 1 is the label and 0 is the
        // indicator bar.
        TextView tvTitle = (TextView) ((LinearLayout) tabLayout.getChildAt(currentPosition)).getChildAt(1);//上一个
        TextView lineTv = (TextView) ((LinearLayout) tabLayout.getChildAt(currentPosition)).getChildAt(0);
        TextView tvTitle1 = (TextView) ((LinearLayout) tabLayout.getChildAt(position)).getChildAt(1);//要变化的
        TextView lineTv1 = (TextView) ((LinearLayout) tabLayout.getChildAt(position)).getChildAt(0);

        //选中状态
        LinearLayout beforeLayout = (LinearLayout) tabLayout.getChildAt(currentPosition);
        LinearLayout currentLayout = (LinearLayout) tabLayout.getChildAt(position);

        // Each new-row setting is applied after the matching previous-row setting. When both are
        // the same row, as on the call from show, the selected style wins. Rows never selected
        // keep the lighter #999999 text from show, while deselected rows get #666666.
        beforeLayout.setBackgroundColor(Color.parseColor("#FFFAFAFA"));
        currentLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        lineTv.setVisibility(INVISIBLE);
        lineTv1.setVisibility(VISIBLE);

        tvTitle.setTextColor(Color.parseColor("#FF666666"));
        //选中后
        tvTitle1.setTextColor(Color.parseColor("#FF333333"));

        // The position is saved before the listener is notified, so the selection is already
        // updated if the listener calls back into this view.
        currentPosition = position;
        if (listener != null) {
            listener.loadListData(tagBeans.get(position).getId());
        }
    }

}
