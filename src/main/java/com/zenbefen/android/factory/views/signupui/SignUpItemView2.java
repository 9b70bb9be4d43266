/*
 * Compact sign-up row: inflates signup_itemview_2 with 10dp padding and a 90dp square thumbnail,
 * and adds applicant count and review state to the base binding. initView extends the base lookup
 * with the state text and image views, which setData then shows or hides. resetView resizes the
 * thumbnail to imgWidth by imgHeight after the base layout pass.
 */
package com.zenbefen.android.factory.views.signupui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SignUpBean;
import com.zenbefen.android.factory.signupstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import net.tsz.afinal.db.FinalDb;

public class SignUpItemView2 extends SignUpBaseItem {

    public static SignUpItemView2 getInstance(Context context) {
        return new SignUpItemView2(context);
    }

    public SignUpItemView2(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(
                R.layout.signup_itemview_2, null);
        // These padding values are read by the base resetView, giving the child 10dp padding on
        // every side.
        topDistance = Util.toDip(10);
        sideDistance = Util.toDip(10);
        addView(view);
    }

    @Override
    public void setImageSize() {
        imgWidth = Util.toDip(90);
        imgHeight = Util.toDip(90);
    }

    @Override
    public void initView(SignUpViewHolder holder, View v, FinalDb fdb) {
        super.initView(holder, v, fdb);
        holder.state_tv = (TextView) v.findViewById(R.id.state_tv);
        holder.state_img = (ImageView) v.findViewById(R.id.state_img);
    }

    @Override
    public void setData(SignUpViewHolder holder, SignUpBean bean) {
        super.setData(holder, bean);
        // Only the number is colored; a null count would be printed as "null" by string
        // concatenation.
        String st = "<font color='#FEBB5D'>" + bean.getApply_nums() + "</font>" + "人已报名";
        holder.count_tv.setText(Html.fromHtml(st));
        // process "0" shows the text state, otherwise an image for "1" or any other value
        if ("0".equals(bean.getProcess())) {
            Util.setVisibility(holder.state_tv, View.VISIBLE);
            Util.setVisibility(holder.state_img, View.GONE);
        } else {
            Util.setVisibility(holder.state_tv, View.GONE);
            Util.setVisibility(holder.state_img, View.VISIBLE);
            // Only "1" maps to the passed drawable; null or any other value falls to the unpassed
            // one.
            if ("1".equals(bean.getProcess())) {
                ThemeUtil.setImageResource(holder.state_img, R.drawable.signup_passed_2x);
            } else {
                ThemeUtil.setImageResource(holder.state_img, R.drawable.signup_unpassed);
            }
        }
    }

    @Override
    public void resetView(SignUpViewHolder holder, SignUpBaseItem v) {
        super.resetView(holder, v);
        // Both dimensions are set so the thumbnail matches the 90dp square size handed to the
        // image loader, whatever size the layout declares.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.index_img.getLayoutParams();
        if (params != null) {
            params.width = imgWidth;
            params.height = imgHeight;
            holder.index_img.setLayoutParams(params);
        }
    }

}
