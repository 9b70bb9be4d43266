/*
 * Row with a small thumbnail: setImageSize makes the width 112/345 of Variable.WIDTH and keeps a
 * 112:75 width-to-height ratio.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modspecial5.R;
import com.zenbefen.android.factory.variable.Variable;

public class ModSpecialStyle5UI2 extends ModSpecialStyle5BaseUI{
    public ModSpecialStyle5UI2(Context context, ViewGroup viewGroup) {
        super(context, LayoutInflater.from(context).inflate(R.layout.special5_detail_item2, viewGroup, false));
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // Example: 1080*112/345 = 350, then 350*75/112 = 234.
        imgWidth = Variable.WIDTH*112/345;
        imgHeight = imgWidth*75/112;
        if(imgWidth==0||imgHeight==0){
            return;
        }
        index_pic.getLayoutParams().width = imgWidth;
        index_pic.getLayoutParams().height = imgHeight;
    }
}
