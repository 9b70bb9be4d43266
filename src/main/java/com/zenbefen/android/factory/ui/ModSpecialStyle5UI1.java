/*
 * Row that inflates special5_detail_item1 and otherwise keeps the base class binding, sizing and
 * click handling unchanged.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modspecial5.R;

public class ModSpecialStyle5UI1 extends ModSpecialStyle5BaseUI{
    public ModSpecialStyle5UI1(Context context, ViewGroup viewGroup) {
        super(context,LayoutInflater.from(context).inflate(R.layout.special5_detail_item1,viewGroup,false));
    }
}
