/*
 * Lays out contribution pictures either as equal tiles sized from the screen width or as one
 * column of full-width pictures that keep their aspect ratio. appendData picks the tile size from
 * the number of pictures appended, and getView applies it to each row. Tapping any picture opens
 * an image viewer over every URL in the adapter, starting at that picture.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class ContributePicGridAdapter extends DataListAdapter {

    private Context mContext;
    private int picWidth, picHeight;
    private String sign;
    /**
     * When true, appendData keeps the full width, and each row's height comes from the picture's
     * own ratio.
     */
    private boolean singleRowForGridView;

    public ContributePicGridAdapter(Context mContext, String sign) {
        this.mContext = mContext;
        // Full screen width minus 24dp of margins; Variable.WIDTH is read here and again on each
        // appendData in grid mode.
        this.picWidth = Variable.WIDTH - Util.toDip(24.0F);
        this.sign = sign;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void appendData(ArrayList list) {
        super.appendData(list);
        // Tile size depends on how many pictures this call appends, not on the total held. One
        // picture gets full width and half that as height; two or four go two per row with one 5dp
        // gap; any other count goes three per row with two gaps. With a width of 1000 and a 5dp
        // gap of 15, three columns give (1000 − 30) / 3 = 323.
        if (!singleRowForGridView) {
            picWidth = Variable.WIDTH - Util.toDip(24.0F);
            int size = list.size();
            if (size == 1) {
                picHeight = picWidth / 2;
            } else if (size == 2 || size == 4) {
                picWidth = picHeight = (picWidth - Util.toDip(5.0F)) / 2;
            } else {
                picWidth = picHeight = (picWidth - Util.toDip(10.0F)) / 3;
            }
        }
    }

    class ViewHolder {
        ImageView img;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contribute11_pic_grid_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.pic);
            // Width is set only when a view is inflated, so recycled views keep the width they
            // were created with, while the height is reset on every bind.
            holder.img.getLayoutParams().width = picWidth;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageData data = (ImageData) items.get(position);
        int width = data.getWidth();
        int height = data.getHeight();
        if (singleRowForGridView) {
            // Keeps the picture's aspect ratio, e.g. 1000 * 600 / 800 = 750. A picture without a
            // width gets a square tile.
            picHeight = width != 0 ? picWidth * height / width : picWidth;
        }

        // picHeight is a shared field, so in single-row mode it is overwritten for each bound row
        // just before it is used.
        holder.img.getLayoutParams().height = picHeight;
        // The loader gets both the target tile size and the picture's own width and height.
        ImageLoaderUtil.loadingImg(mContext, holder.img, ImageLoaderUtil.setImageLoadMap(data.getUrl(), ImageLoaderUtil.loading_50,
                picWidth, picHeight, width, height), null);
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Builds the viewer's URL array from every item, so the viewer can page through
                // all the pictures, starting at the tapped position.
                ArrayList<String> picList = new ArrayList<String>();
                for (int i = 0; i < items.size(); i++) {
                    picList.add(((ImageData) items.get(i)).getUrl());
                }
                String[] pics = new String[picList.size()];
                picList.toArray(pics);
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", pics);
                bundle.putInt("position", position);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
            }
        });
        return convertView;
    }

    public void setSingleRowForGridView(boolean singleRow) {
        this.singleRowForGridView = singleRow;
    }
}
