/*
 * Binds a video-series list row. getView sizes the image to a fixed share of the screen width and
 * finds the title and image views. setData casts the item to a news-detail bean, sets its title
 * and loads its index picture at that same size. getView must run before setData, because setData
 * uses the views and dimensions it sets up.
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

public class MixMedia22VideoSeriesStyle3ViewHolder extends MixMedia22CommonBaseViewHolder {

    private Context mContext;
    private int imgWidth, imgHeight;

    private TextView mSeriesTitle;
    private ImageView mSeriesImg;

    public MixMedia22VideoSeriesStyle3ViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
    }

    @Override
    public void getView(Context mContext) {
        // Image width is 140/375 of Variable.WIDTH, and the height keeps a 140:80 ratio using
        // integer division; e.g. a WIDTH of 750 gives 280 wide by 160 high.
        imgWidth = Variable.WIDTH * 140 / 375;
        imgHeight = imgWidth * 80 / 140;

        mSeriesTitle = retrieveView(R.id.series_title);
        mSeriesImg = retrieveView(R.id.series_img);
        mSeriesImg.getLayoutParams().width = imgWidth;
        mSeriesImg.getLayoutParams().height = imgHeight;

    }

    @Override
    public void setData(Object obj, int position) {
        super.setData(obj, position);

        // The item must be a MixMedia22NewsDetailBean, or the cast throws ClassCastException.
        MixMedia22NewsDetailBean bean = (MixMedia22NewsDetailBean) obj;
        mSeriesTitle.setText(bean.getTitle());
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), mSeriesImg, ImageLoaderUtil.loading_50, imgWidth, imgHeight);
    }
}
