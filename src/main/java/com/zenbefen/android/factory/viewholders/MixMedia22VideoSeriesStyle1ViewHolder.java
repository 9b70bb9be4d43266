/*
 * Binds a date chip in a video series strip. getView fixes the chip width from the screen width,
 * and setData shows the video's date as month/day, with the text color and background chosen by
 * its checked flag.
 */
package com.zenbefen.android.factory.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMedia22NewsDetailBean;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;

public class MixMedia22VideoSeriesStyle1ViewHolder extends MixMedia22CommonBaseViewHolder {
    private TextView mSeriesNum;

    public MixMedia22VideoSeriesStyle1ViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void getView(Context context) {
        // Sizes the chips so about 5.2 fit across: for example, WIDTH 1080 with dp2px(65) at 195
        // gives (1080-195)/5.2 = 170 after truncation.
        int itemWidth = (int) ((Variable.WIDTH - SizeUtils.dp2px(65)) / 5.2);
        mSeriesNum = (TextView) retrieveView(R.id.series_name);
        mSeriesNum.getLayoutParams().width = itemWidth;
    }

    @Override
    public void setData(Object bean, int position) {
        super.setData(bean, position);
        MixMedia22NewsDetailBean video = (MixMedia22NewsDetailBean) bean;
        // Reformats a "yyyy-MM-dd HH:mm:ss" date title down to "MM/dd".
        String date = DataConvertUtil.formatTime(video.getDate_title(), "yyyy-MM-dd HH:mm:ss", "MM/dd");
        mSeriesNum.setText(date);
        // A checked chip gets white text on the selected background, and others get grey text on
        // the unselected one.
        if (video.isVideoIsChecked()) {
            mSeriesNum.setTextColor(0xffffffff);
            mSeriesNum.setBackgroundResource(R.drawable.series_style_1_date_bg_seleted);
        } else {
            mSeriesNum.setTextColor(0xff999999);
            mSeriesNum.setBackgroundResource(R.drawable.series_style_1_date_bg_unseleted);
        }
    }
}
