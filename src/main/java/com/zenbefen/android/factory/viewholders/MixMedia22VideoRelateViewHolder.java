/*
 * Binds a related-video card with a cover image, title and duration label, sized from half the
 * screen width. initImageSize must run before getView, which copies imgWidth and imgHeight into
 * the layout params, and before setData, which loads the image at that size; otherwise both stay
 * 0. Tapping the card passes the bound bean to the item listener. The static getDuration turns a
 * millisecond string into a clock string.
 */
package com.zenbefen.android.factory.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMedia22NewsDetailBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

public class MixMedia22VideoRelateViewHolder extends MixMedia22CommonBaseViewHolder {
    private LinearLayout mTab1_layout;
    private RelativeLayout mTab1_index_layout;
    private ImageView mTab1_img;
    private TextView mTab1_duration;
    private TextView mTab1_title;
    private Context mContext;
    private MixMedia22NewsDetailBean bean;
    private int imgWidth;
    private int imgHeight;

    public MixMedia22VideoRelateViewHolder(View itemView) {
        super(itemView);
    }

    public MixMedia22VideoRelateViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.wx_video_relate_item, parent, false));
        this.mContext = context;
    }

    @Override
    public void initImageSize() {
        // Two cards per row: for example, Variable.WIDTH 1080 with dp2px(10) at 30 gives
        // (1080-30)/2 = 525.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(10)) / 2;
        // Keeps a 181:102 aspect ratio in integer math. Multiplying first keeps precision, so
        // 525*102/181 truncates to 295.
        imgHeight = imgWidth * 102 / 181;
    }

    @Override
    public int getDefaultLogo() {
        return ImageLoaderUtil.loading_50;

    }

    @Override
    public void getView(Context context) {
        mTab1_layout = (LinearLayout) retrieveView(R.id.tab1_layout);
        mTab1_index_layout = (RelativeLayout) retrieveView(R.id.tab1_index_layout);
        mTab1_img = (ImageView) retrieveView(R.id.tab1_img);
        mTab1_duration = (TextView) retrieveView(R.id.tab1_duration);
        mTab1_title = (TextView) retrieveView(R.id.tab1_title);
        mTab1_layout.getLayoutParams().width = imgWidth;
        mTab1_img.getLayoutParams().width = imgWidth;
        mTab1_img.getLayoutParams().height = imgHeight;
        mTab1_index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setData(Object bean, int position) {
        this.bean = (MixMedia22NewsDetailBean) bean;
        ImageLoaderUtil.loadingImg(mContext, this.bean.getIndexpic(),
                mTab1_img, ImageLoaderUtil.loading_50, imgWidth, imgHeight);
        mTab1_title.setText(this.bean.getTitle());
        mTab1_duration.setText(getDuration(this.bean.getDuration()));
        Util.setVisibility(mTab1_duration, View.GONE);
    }

    @Override
    public void setListener(final OnItemClickListener itemClickListener) {
        // The whole item is the tap target, and it sends the bean bound at click time.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (itemClickListener != null) {
                    itemClickListener.setOnItemClickListener(bean);
                }
            }
        });
    }

    /**
     * The input is treated as milliseconds. For example, 3725000 gives 3725 s, then seconds 5,
     * minutes 2 and hours 1, so "01:02:05", and 90000 gives "01:30". Any exception, such as one
     * from the conversion, is printed and "" is returned.
     */
    public static String getDuration(String duration) {
        try {
            int time = (int) (ConvertUtils.toLong(duration) / 1000L);
            int seconds = time % 60;
            int minutes = (time / 60) % 60;
            int hours = time / 3600;
            // From ten hours on, the hours field is not zero-padded; for example, 36000 s gives
            // "10:00:00".
            if (hours >= 10) {
                return String.format("%d:%02d:%02d", hours, minutes, seconds);
            }
            if (hours > 0) {
                return String.format("%02d:%02d:%02d", hours, minutes, seconds);
            }
            return String.format("%02d:%02d", minutes, seconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
