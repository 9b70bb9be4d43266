/*
 * Row with a full-width picture on special5_detail_item4. The container height is derived from the
 * screen width. After the base bind, the module id decides whether the type label, picture count,
 * or play icon and duration are shown.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class ModSpecialStyle5UI4 extends ModSpecialStyle5BaseUI{
    /**
     * Picture container; setImageSize changes only its height.
     */
    private RelativeLayout index_layout;
    private ImageView play_icon;

    private LinearLayout picnum_layout;
    private TextView pic_nums,type_tv,video_duration;

    public ModSpecialStyle5UI4(Context context, ViewGroup viewGroup) {
        super(context,LayoutInflater.from(context).inflate(R.layout.special5_detail_item4,viewGroup,false));
    }


    @Override
    public void assignView() {
        super.assignView();
        index_layout = retrieveView(R.id.index_layout);
        play_icon = retrieveView(R.id.play_icon);
        picnum_layout=retrieveView(R.id.picnum_layout);
        type_tv=retrieveView(R.id.type_tv);
        video_duration=retrieveView(R.id.video_duration);
        index_pic = retrieveView(R.id.index_pic);
        pic_nums = retrieveView(R.id.pic_nums);
    }

    public void setImageSize() {
        super.setImageSize();
        // Example: with Variable.WIDTH 1440 and dip2px(30) giving 120, width is 1320 and height is
        // 1320*180/345 = 688.
        imgWidth = Variable.WIDTH - Util.dip2px(30);
        imgHeight = imgWidth*180/345;
        // Zero means there is no usable width, so resizing is skipped.
        if(imgWidth==0||imgHeight==0){
            return;
        }
        index_layout.getLayoutParams().height = imgHeight;
    }

    public void setData(SpecialContent bean, int position) {
        super.setData(bean,position);
        // Picks the badges from the module id once the base fields are bound.
        setType(bean.getModule_id());
    }

    public void setType(final String itemType) {
        // Switching on a null String throws NullPointerException. Ids other than the three cases
        // leave the badges as the layout or the previous bind left them.
        switch (itemType) {
            case "special":
                Util.setVisibility(video_duration, View.GONE);
                Util.setVisibility(play_icon, View.GONE);
                Util.setVisibility(type_tv, View.VISIBLE);
                Util.setVisibility(picnum_layout, View.GONE);
                break;
            case "tuji":
                Util.setVisibility(video_duration, View.GONE);
                Util.setVisibility(play_icon, View.GONE);
                Util.setVisibility(picnum_layout, View.VISIBLE);
                Util.setVisibility(type_tv, View.GONE);
                // The count text is the child_datas size, with "0" for a null list.
                pic_nums.setText(itemBean.getChild_datas() != null ? itemBean.getChild_datas().size() + "" : "0");
                break;
            case "vod":
                Util.setVisibility(video_duration, View.VISIBLE);
                Util.setVisibility(play_icon, View.VISIBLE);
                Util.setVisibility(picnum_layout, View.GONE);
                Util.setVisibility(type_tv, View.GONE);
                // Without a duration only the play icon remains visible.
                if (TextUtils.isEmpty(itemBean.getDuration())) {
                    Util.setVisibility(video_duration, View.GONE);
                } else {
                    video_duration.setText(itemBean.getDuration());
                    Util.setVisibility(video_duration, TextUtils.isEmpty(itemBean.getDuration()) ? View.GONE : View.VISIBLE);
                }
                break;
        }
    }
}
