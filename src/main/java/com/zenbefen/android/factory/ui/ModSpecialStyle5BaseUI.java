/*
 * Binds one SpecialContent item to a recycled list row: it looks up the title, picture, time and
 * source views, fills them from the item, and sends a row tap to the item's target through
 * Go2Util. assignView must run before setData, because setData writes to title_tv without a null
 * check. setImageSize and setImageRadius fill the size and radius fields that setData hands to the
 * image loader, so they belong before the bind. setParams stores the sign and reads the app-wide
 * time format flag that setData consults.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

public class ModSpecialStyle5BaseUI extends RVBaseViewHolder {
    protected Context mContext;

    /**
     * Item from the latest setData; itemGo and subclass click handlers read it, so setData must
     * run before any click is handled.
     */
    protected SpecialContent itemBean;
    protected int position;
    /**
     * Sign stored by setParams; the column row builds its navigation target from it.
     */
    protected String sign;

    protected LinearLayout bottomLayout1;
    protected TextView title_tv;
    protected RoundImageView index_pic;
    private TextView time_tv, source_tv;
    protected View item_View;

    /**
     * Corner radius applied to the picture on each bind; it changes only through setImageRadius.
     */
    protected int imageRadius;
    /**
     * Decode size passed to the image loader; it stays 0 unless a subclass's setImageSize computes
     * it.
     */
    protected int imgWidth, imgHeight;

    /**
     * When true, the publish time is shown as a "yyyy-MM-dd" date; otherwise
     * Util.getTimeHasNowYear formats it.
     */
    protected boolean appTimeFormat = false;
    public ModSpecialStyle5BaseUI(Context context, View view) {
        super(view);
        this.mContext = context;
    }

    /**
     * Picture, time and source views may be absent from a given layout, which is why setData
     * null-checks them; subclasses call super and then look up their own views.
     */
    public void assignView(){
        title_tv = retrieveView(R.id.title_tv);
        bottomLayout1 = retrieveView(R.id.bottom_layout);
        index_pic = retrieveView(R.id.index_pic);
        item_View = retrieveView(R.id.item_view);
        source_tv = retrieveView(R.id.special5_detail_mark);
        time_tv = retrieveView(R.id.special5_detail_time);
    }

    public void setParams(String sign) {
        this.sign = sign;
        // Falls back to "0" when the key is missing, and ConvertUtils.toBoolean converts the
        // result.
        String time_format = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//appTimeFormat", "0");
        appTimeFormat = ConvertUtils.toBoolean(time_format);
    }

    public void setData(SpecialContent bean, int position) {
        this.itemBean = bean;
        this.position = position;
        title_tv.setText(bean.getTitle());
        // The visibility is set in both branches, because a reused holder may still carry the GONE
        // state from the last item.
        if (bean.isLastItem()) {
            Util.setVisibility(item_View, View.GONE);
        } else {
            Util.setVisibility(item_View, View.VISIBLE);
        }
        if (index_pic != null) {
            index_pic.setCornerRadius(imageRadius);
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), index_pic, ImageLoaderUtil.loading_50, imgWidth, imgHeight);
        }
        if (time_tv != null) {
            // Prefers the numeric publish_time_stamp and uses the publish_time text only when the
            // stamp is empty.
            String setTime = ConvertUtils.outFirstNotEmpty(itemBean.getPublish_time_stamp(), itemBean.getPublish_time());
            if(!TextUtils.isEmpty(setTime)){
                long time = Util.convertTimeStamp(ConvertUtils.outFirstNotEmpty(bean.getPublish_time_stamp(), itemBean.getPublish_time()));
                // A result of 0 means the value could not be converted, so publish_time is parsed
                // as "yyyy-MM-dd HH:mm:ss" instead.
                if(time==0){
                    time = DataConvertUtil.stringToTimestamp(itemBean.getPublish_time(), "yyyy-MM-dd HH:mm:ss");
                }
                if(appTimeFormat){
                    setTime = DataConvertUtil.timestampToString(time, "yyyy-MM-dd");
                    time_tv.setText(setTime);
                }else{
                    setTime = Util.getTimeHasNowYear(time);
                    time_tv.setText(setTime);
                    if(source_tv!=null && !TextUtils.isEmpty(itemBean.getSource())){
                        // The source label width depends on the year: 11 ems when the timestamp is
                        // in the current year and 7 otherwise. The cap applies only in this
                        // non-date format.
                        if(isNowYear(time)){//同一年
                            source_tv.setMaxEms(11);
                        }else{
                            source_tv.setMaxEms(7);
                        }
                    }
                }
                Util.setVisibility(time_tv, View.VISIBLE);
            }else{
                Util.setVisibility(time_tv, View.GONE);
            }
        }
        // Runs after the time block, so any max-ems cap chosen there is already on the label when
        // the text is set.
        if (source_tv != null) {
            if (!TextUtils.isEmpty(itemBean.getSource())) {
                source_tv.setText(itemBean.getSource());
                Util.setVisibility(source_tv, View.VISIBLE);
            } else {
                Util.setVisibility(source_tv, View.GONE);
            }
        }
    }

    /**
     * 判断是否是本年
     */
    public static boolean isNowYear(long time) {
        // Formats the timestamp as "yyyy", converts the result with ConvertUtils.toInt, and
        // compares it with DataConvertUtil.getNowYear().
        int year = DataConvertUtil.getNowYear();
        int str = ConvertUtils.toInt(DataConvertUtil.timestampToString(time, "yyyy"));
        return year == str;
    }

    /**
     * Empty hook; subclasses override it to compute imgWidth and imgHeight and resize their
     * picture views.
     */
    public void setImageSize() {
    }
    /**
     * A tap anywhere on the row goes through itemGo.
     */
    public void setListener(){
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                itemGo();
            }
        });
    }
    public void setVideoListener(ModSpecialStyle5BaseUI viewHolder, OnClickEffectiveListener listener, int position) {

    }
    /**
     * Builds the target from the module id plus title and content_fromid extras, passes the
     * outlink, and carries the item id in the bundle.
     */
    public void itemGo() {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("title", itemBean.getTitle());
        extraMap.put("content_fromid", itemBean.getContent_fromid());
        Bundle bundle = new Bundle();
        bundle.putString("id", itemBean.getId());
        Go2Util.goTo(mContext, Go2Util.join(itemBean.getModule_id(), "", extraMap),
                itemBean.getOutlink(), "", bundle);
    }
    /**
     * Takes effect on the next setData, which is where the radius is applied.
     */
    public void setImageRadius(int imageRadius) {
        this.imageRadius = imageRadius;
    }
}
