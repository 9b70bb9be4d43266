/*
 * Binds one special-topic list item: a wide index picture with overlays that change with the
 * item's content type. The constructor inflates the item layout, and assignView looks up the child
 * views. setImageSize sizes the picture area from the screen width at a 345:180 ratio. setData
 * fills the base fields and then switches the overlays through setType, which reads the inherited
 * itemBean, so it runs after the super call. setVideoListener gives the picture one of two click
 * handlers: if the item carries a video URL, it tags the picture with a ListVideoBean for the
 * shared listener; otherwise it opens the item through itemGo.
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

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class ModSpecialStyle5UI60 extends ModSpecialStyle5BaseUI {

    private ImageView play_icon;
    private RelativeLayout index_layout;
    private LinearLayout picnum_layout;
    private TextView type_tv;
    private TextView video_duration;
    private TextView pic_nums;

    public ModSpecialStyle5UI60(Context mContext, ViewGroup viewGroup) {
        // attachToRoot is false, so the inflated view gets the parent's layout params but is not
        // added to viewGroup. The list that owns the holder adds it later.
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.special5_detail_item60, viewGroup, false));
    }

    @Override
    public void assignView() {
        // The base views are bound first; the lookups below then add the views specific to this
        // layout.
        super.assignView();
        index_layout = retrieveView(R.id.index_layout);
        play_icon = retrieveView(R.id.play_icon);

        picnum_layout = retrieveView(R.id.picnum_layout);
        type_tv = retrieveView(R.id.type_tv);
        video_duration=retrieveView(R.id.video_duration);
        // index_pic is a field inherited from the base class. setVideoListener reads it through
        // the holder argument, so it must be bound here before listeners are set.
        index_pic = retrieveView(R.id.index_pic);
        pic_nums = retrieveView(R.id.pic_nums);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Example: if Variable.WIDTH is 1080 px and dip2px(30) gives 90 px at density 3, imgWidth
        // is 990. Then imgHeight is 990*180/345 = 516, because multiplying before the integer
        // division keeps precision.
        imgWidth = Variable.WIDTH - Util.dip2px(30);
        imgHeight = imgWidth * 180 / 345;
        // The layout height is only changed when both sizes are non-zero. Otherwise the layout
        // keeps its XML height.
        if(imgWidth!=0&&imgHeight!=0)
            index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setData(SpecialContent itemData, int position) {
        super.setData(itemData, position);
        setType(itemData.getModule_id());
    }

    public void setType(String module_id) {
        // module_id must be non-null, because a switch on a null String throws
        // NullPointerException. A value that matches no case leaves every overlay as the previous
        // binding of this recycled holder left it.
        switch (module_id) {
            case "vod":
                //视频
                Util.setVisibility(video_duration, View.VISIBLE);//时长
                Util.setVisibility(play_icon, View.VISIBLE);//播放按钮
                Util.setVisibility(picnum_layout, View.GONE);//图集数量
                Util.setVisibility(type_tv, View.GONE);
                // An empty duration hides the duration label, even though it was just made visible
                // for video items.
                if (TextUtils.isEmpty(itemBean.getDuration())) {
                    Util.setVisibility(video_duration, View.GONE);
                } else {
                    video_duration.setText(itemBean.getDuration());
                    Util.setVisibility(video_duration, TextUtils.isEmpty(itemBean.getDuration()) ? View.GONE : View.VISIBLE);
                }
                break;
            case "tuji":
                //图集
                Util.setVisibility(video_duration, View.GONE);
                Util.setVisibility(play_icon, View.GONE);
                Util.setVisibility(picnum_layout, View.VISIBLE);
                Util.setVisibility(type_tv, View.GONE);
                if (itemBean.getChild_datas() != null) {
                    // The shown count is the number of child items; for example, 12 children show
                    // "12". A null child list shows "0".
                    pic_nums.setText(itemBean.getChild_datas().size() + "");
                } else {
                    pic_nums.setText("0");
                }
                break;
            case "special":
                //专题
                Util.setVisibility(video_duration, View.GONE);
                Util.setVisibility(play_icon, View.GONE);
                // Special-topic items show only the type label; its text is not set in this
                // method.
                Util.setVisibility(type_tv, View.VISIBLE);
                Util.setVisibility(picnum_layout, View.GONE);
                break;
        }
    }

    @Override
    public void setVideoListener(final ModSpecialStyle5BaseUI holder, OnClickEffectiveListener listener, int position) {
        super.setVideoListener(holder, listener, position);
        // The video path needs both a bound picture and a non-empty video URL. The shared listener
        // reads the ListVideoBean back from the view's tag. Both the video id and the id come from
        // the same item id.
        if (holder.index_pic != null && !TextUtils.isEmpty(itemBean.getVideo())) {
            ListVideoBean listVideoBean = new ListVideoBean();
            listVideoBean.setItemBaseBean(itemBean);
            listVideoBean.setUrl(itemBean.getVideo());//网络视频路径
            listVideoBean.setPosition(position);
            listVideoBean.setColumnName(itemBean.getColumn_name());
            listVideoBean.setTitle(itemBean.getTitle());
            listVideoBean.setVideoId(itemBean.getId());
            listVideoBean.setId(itemBean.getId());
            holder.index_pic.setTag(listVideoBean);
            holder.index_pic.setOnClickListener(listener);
        } else {
            // setOnClickListener replaces any listener set earlier on index_pic. In this branch a
            // click on the picture navigates to the item instead of playing a video.
            holder.index_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemGo();
                }
            });
        }
    }

}
