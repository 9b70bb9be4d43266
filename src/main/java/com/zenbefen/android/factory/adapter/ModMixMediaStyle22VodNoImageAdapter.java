/*
 * Binds rows that each hold a single VodBean as a text-only line showing the bean's name; tapping
 * the row opens the bean's detail screen. The constructor takes the module data, reads its
 * uniqueid into sign, and computes sizes from the screen width. getView inflates a row or reuses
 * one through ViewHolder, sets the name, and replaces the click listener on every bind so a tap
 * opens the bean now shown.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle22.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

public class ModMixMediaStyle22VodNoImageAdapter extends DataListAdapter {
    private Map<String, String> module_data;
    private Context ct;
    private String sign;
    private int width, height;
    private int width01, height01;

    public ModMixMediaStyle22VodNoImageAdapter(Context ct,
                                               Map<String, String> module_data) {
        this.ct = ct;
        this.module_data = module_data;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid",
                "");
        width = (Variable.WIDTH - Util.dip2px(30)) / 2;
        // The height is 0.567 of the width, truncated; for example, a width of 495 gives 280.
        height = (int) (width * 0.567);
        width01 = (int) (Variable.WIDTH * 0.05);
        height01 = width01;
    }

    @Override
    public View getView(int position, View mContentView, ViewGroup parent) {
        ViewHolder holder = null;

        if (mContentView == null) {
            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // without adding the view, which the ListView does itself.
            mContentView = LayoutInflater.from(ct).inflate(
                    R.layout.mixmedia22_vod_noimage_layout, parent,false);
            holder.mixmedia3_name_tv = (TextView) mContentView
                    .findViewById(R.id.mixmedia3_name_tv);
            mContentView.setTag(holder);
        } else {
            holder = (ViewHolder) mContentView.getTag();
        }

        // Unlike the two-cell adapter, the items here are single VodBean objects, not lists.
        final VodBean vodBean = (VodBean) items.get(position);
        holder.mixmedia3_name_tv.setText(vodBean.getName());
        mContentView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goVodDetail(vodBean);
            }
        });
        return mContentView;
    }

    /**
     * Unlike the two-cell adapter, the link is joined from the fixed "vod" instead of sign, with
     * no params, and the bundle holding id and name is passed to goTo.
     */
    private void goVodDetail(final VodBean vodBean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", vodBean.getId());
        bundle.putString("name", vodBean.getName());
        Go2Util.goTo(ct, "vod", Go2Util.join("vod", "MixMedia22VideoDetail", null), "", bundle);
    }

    class ViewHolder {
        TextView mixmedia3_name_tv;
    }
}
