/*
 * Three-picture row: under the base title, time and source, it shows up to the first three URLs in
 * child_datas as thumbnails. Each thumbnail is a third of the screen width after margins. The
 * whole picture strip is hidden when there are no URLs.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class ModSpecialStyle5UI3 extends ModSpecialStyle5BaseUI {

    private LinearLayout index_layout;

    /**
     * Fixed slots for child_datas entries 0, 1 and 2; any further URLs are not shown.
     */
    private RoundImageView index_pic1, index_pic2, index_pic3;

    public ModSpecialStyle5UI3(Context context, ViewGroup viewGroup) {
        super(context, LayoutInflater.from(context).inflate(R.layout.special5_detail_item3, viewGroup, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic1 = retrieveView(R.id.index_pic_1);
        index_pic2 = retrieveView(R.id.index_pic_2);
        index_pic3 = retrieveView(R.id.index_pic_3);

        index_layout = retrieveView(R.id.index_layout);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Example: with Variable.WIDTH 1080 and dip2px(40) giving 120, each width is 960/3 = 320
        // and each height is 320*150/224 = 214.
        imgWidth = (Variable.WIDTH - Util.dip2px(40)) / 3;
        imgHeight = imgWidth * 150 / 224;
        if (imgWidth == 0 || imgHeight == 0) {
            return;
        }
        // Only heights are set here; slot widths come from the layout.
        index_pic1.getLayoutParams().height = imgHeight;
        index_pic2.getLayoutParams().height = imgHeight;
        index_pic3.getLayoutParams().height = imgHeight;
    }

    public void setData(SpecialContent bean, int position) {
        super.setData(bean, position);
        List<String> listData = itemBean.getChild_datas();
        // A null or empty list hides the whole strip in the else branch.
        if (listData != null && listData.size() != 0) {
            // a recycled holder may have hidden the layout for an item without images
            index_layout.setVisibility(View.VISIBLE);
            String imgUrl1 = listData.get(0);
            index_pic1.setVisibility(View.VISIBLE);
            index_pic1.setCornerRadius(imageRadius);
            // Unlike the base class, these loads pass no placeholder argument.
            ImageLoaderUtil.loadingImg(mContext, imgUrl1, index_pic1, imgWidth, imgHeight);

            if (listData.size() > 1) {
                String imgUrl2 = listData.get(1);
                index_pic2.setVisibility(View.VISIBLE);
                index_pic2.setCornerRadius(imageRadius);
                ImageLoaderUtil.loadingImg(mContext, imgUrl2, index_pic2, imgWidth, imgHeight);
            } else {
                // INVISIBLE, not GONE, keeps the empty slot's space, so the shown pictures stay in
                // their thirds.
                index_pic2.setVisibility(View.INVISIBLE);
            }

            if (listData.size() > 2) {
                String imgUrl3 = listData.get(2);
                index_pic3.setVisibility(View.VISIBLE);
                index_pic3.setCornerRadius(imageRadius);
                ImageLoaderUtil.loadingImg(mContext, imgUrl3, index_pic3, imgWidth, imgHeight);
            } else {
                // Same as the second slot: with fewer than three URLs, the third slot keeps its
                // space but draws nothing.
                index_pic3.setVisibility(View.INVISIBLE);
            }
        } else {
            index_layout.setVisibility(View.GONE);
        }

    }
}
