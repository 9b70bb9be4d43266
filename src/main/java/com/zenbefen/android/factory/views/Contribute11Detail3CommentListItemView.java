/*
 * Comment row view that only inflates its detail layout into itself: it looks up no child views
 * and binds no data, so the layout shows exactly as defined.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.modcontributestyle11.R;

public class Contribute11Detail3CommentListItemView extends CommentBaseView {

    public Contribute11Detail3CommentListItemView(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.contribute11_detail3_comment_list_view, null));
    }

    @Override
    public void initView() {
    }

    @Override
    public void setData(final CommentBean bean, int hotNum, int sum, int position, boolean supportHot) {
    }


}
