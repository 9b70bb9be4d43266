/*
 * Binds a thumbnail card in a video series strip with a title and cover image. getView computes
 * the card size from the screen width and applies it to the image and the whole item. setData then
 * loads the cover at that same size, so getView must run first or the sizes stay 0.
 */
package com.zenbefen.android.factory.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMedia22NewsDetailBean;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class MixMedia22VideoSeriesStyle2ViewHolder extends MixMedia22CommonBaseViewHolder {
    private TextView mSeriesTitle;
    private ImageView mSeriesImg;
    private int imgWidth;
    private int imgHeight;
    private Context mContext;

    public MixMedia22VideoSeriesStyle2ViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    @Override
    public void getView(Context context) {
        // Sizes the cards so about 2.5 fit across: for example, WIDTH 1080 with dp2px(55) at 165
        // gives 915/2.5 = 366, then the height is 366*80/140 = 209 after truncation, a 140:80
        // ratio.
        imgWidth = (int) ((Variable.WIDTH - SizeUtils.dp2px(55)) / 2.5);
        imgHeight = imgWidth * 80 / 140;
        mSeriesTitle = (TextView) retrieveView(R.id.series_title);
        mSeriesImg = (ImageView) retrieveView(R.id.series_img);
        mSeriesImg.getLayoutParams().width = imgWidth;
        mSeriesImg.getLayoutParams().height = imgHeight;
        // The whole item gets the image width, so each card is exactly one thumbnail wide.
        itemView.getLayoutParams().width = imgWidth;
    }

    @Override
    public void setData(Object bean, int position) {
        super.setData(bean, position);
        MixMedia22NewsDetailBean video = (MixMedia22NewsDetailBean) bean;
        mSeriesTitle.setText(video.getTitle());
        ImageLoaderUtil.loadingImg(mContext, video.getIndexpic(),
                mSeriesImg, ImageLoaderUtil.loading_50, imgWidth, imgHeight);
    }
}
