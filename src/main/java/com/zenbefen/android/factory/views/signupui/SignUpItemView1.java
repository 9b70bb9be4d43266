/*
 * Full-width sign-up card: inflates signup_itemview_1, sizes its cover to the screen width with a
 * 0.4 height ratio, and adds activity and registration state on top of the base binding. setData
 * first runs the base binding, then chooses styling by whether the activity status equals "已结束".
 * resetView applies the base margins and then sets the cover container's height from imgHeight, so
 * setImageSize must run before it.
 */
package com.zenbefen.android.factory.views.signupui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.SignUpBean;
import com.zenbefen.android.factory.signupstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class SignUpItemView1 extends SignUpBaseItem {

    public static SignUpItemView1 getInstance(Context context) {
        return new SignUpItemView1(context);
    }

    public SignUpItemView1(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(
                R.layout.signup_itemview_1, null);
        addView(view);
    }

    @Override
    public void setImageSize() {
        imgWidth = Variable.WIDTH;
        // Height is 40% of width, truncated: a width of 1080 gives 432.
        imgHeight = (int) (imgWidth * 0.4);
    }

    @Override
    public void setData(SignUpViewHolder holder, SignUpBean bean) {
        super.setData(holder, bean);
        // All status, registration and count text is skipped when the layout has no status_tv.
        if (holder.status_tv != null) {
            if (!"已结束".equals(bean.getActive_status())) {
                holder.status_tv.setText(bean.getActive_status());
                holder.status_tv.setBackgroundResource(R.drawable.signup_ing);
                Util.setVisibility(holder.signup_state_tv, View.VISIBLE);
                // Only "未报名" shows the plain sign-up prompt; any other apply status, including
                // null, is shown as signed up with the signed icon.
                if ("未报名".equals(bean.getApply_status())) {
                    holder.signup_state_tv.setText("  报名  ");
                    holder.signup_state_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    holder.signup_state_tv.setText("已报名");
                    holder.signup_state_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.signup_signed), null, null, null);
                }
                // An empty count hides the counter while the activity is still running.
                if (!TextUtils.isEmpty(bean.getCount())) {
                    holder.count_tv.setText(bean.getCount() + "人报名");
                    Util.setVisibility(holder.count_tv, VISIBLE);
                } else {
                    Util.setVisibility(holder.count_tv, GONE);
                }
            } else {
                holder.status_tv.setText(bean.getActive_status());
                holder.status_tv.setBackgroundResource(R.drawable.signup_over);
                Util.setVisibility(holder.signup_state_tv, View.GONE);
                holder.count_tv.setText(bean.getCount() + "人参与");
                Util.setVisibility(holder.count_tv, VISIBLE);
            }
        }
    }

    @Override
    public void resetView(SignUpViewHolder holder, SignUpBaseItem v) {
        super.resetView(holder, v);
        // The container's existing params are reused and only the height changes, so the width
        // from the layout stays.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
        if (params != null) {
            params.height = imgHeight;
            holder.index_layout.setLayoutParams(params);
        }
    }

}
