/*
 * Shows a grid of SpecialFloatColumnBean keys as rounded text cells and colors the selected one
 * with the theme color. A cell tap marks it selected, redraws the grid 100 ms later, and posts the
 * bean as a "special_refsh" event under sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialFloatColumnBean;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;
import java.util.List;

public class Special5GridAdapter extends BaseAdapter {
    private Context mContext;
    private List<SpecialFloatColumnBean> mList = new ArrayList<SpecialFloatColumnBean>();
    /**
     * Index of the highlighted cell; -1 means no cell is highlighted.
     */
    private int mClick = -1;
    private String sign;

    public Special5GridAdapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
    }

    public void setClick(int value) {
        this.mClick = value;
        // The redraw is posted with a 100 ms delay instead of running at once, so the new
        // highlight appears slightly after the tap.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 100);
    }

    public void setData(List<SpecialFloatColumnBean> list) {
        // The given list is stored as it is, so later changes the caller makes to it show up on
        // the next redraw.
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.special5_specialgrid_item, parent, false);
            holder.specialGridText = (TextView) convertView.findViewById(R.id.special5_grid_text);
            // Each cell is a quarter of the screen width after the 60 dp margin. With WIDTH 1080
            // and Util.toDip(60) returning 180, each cell is (1080 - 180) / 4 = 225 wide.
            holder.specialGridText.getLayoutParams().width = (Variable.WIDTH - Util.toDip(60)) / 4;
            ThemeUtil.setSolideBgWithoutPush(holder.specialGridText, Color.parseColor("#f7f7f7"), Util.toDip(17));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (mList.size() > 0) {
            holder.specialGridText.setText(mList.get(position).getKey().toString());
        }
        // Both colors are set on every bind because a recycled cell may have been the highlighted
        // one before.
        if (mClick == position) {
            holder.specialGridText.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme","#E8442B"));
        } else {
            holder.specialGridText.setTextColor(Color.parseColor("#666666"));
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The highlight is updated before the event is posted.
                setClick(position);
                EventUtil.getInstance().post(sign, "special_refsh", mList.get(position));
            }
        });
        return convertView;
    }

    class Holder {
        private TextView specialGridText;
    }

}
