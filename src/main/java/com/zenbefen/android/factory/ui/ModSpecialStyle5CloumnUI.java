/*
 * Row for a column entry: it inflates the column layout and shows the column name in place of the
 * item title. Besides the base row tap, it adds a "more" tap target that opens that column's
 * detail list.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.util.Go2Util;

public class ModSpecialStyle5CloumnUI extends ModSpecialStyle5BaseUI{
    public ModSpecialStyle5CloumnUI(Context context, ViewGroup viewGroup) {
        super(context,LayoutInflater.from(context).inflate(R.layout.special5_detail_column_item,viewGroup,false));
    }

    @Override
    public void setData(SpecialContent bean, int position) {
        super.setData(bean,position);
        // Overwrites the title that super.setData has just set.
        title_tv.setText(bean.getColumn_name());
    }
    @Override
    public void setListener() {
        super.setListener();
        // Opens the "ModSpecialStyle5DetailList" page under the sign from setParams and passes the
        // column id and name in the bundle, so setParams must have run first.
        setOnClickListener(R.id.item_more_layout, new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getColumnId());
                bundle.putString("title", itemBean.getColumn_name());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpecialStyle5DetailList", null), null, null, bundle);
            }
        });
    }
}
