/*
 * Shows the same comment list as Contribute11CommentListAdapter, with binding, likes and reply
 * taps inherited unchanged. Only createItemView is overridden, so each row is a
 * Contribute11Detail3CommentListItemView.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.views.CommentBaseView;
import com.zenbefen.android.factory.views.Contribute11Detail3CommentListItemView;

import net.tsz.afinal.db.FinalDb;

/**
 * The comments of a cooperation's detail, in Contribute11Detail3CommentListItemView rows.
 */
public class Contribute11Detail3CommentListAdapter extends Contribute11CommentListAdapter {

    public Contribute11Detail3CommentListAdapter(Context context, DataRequestUtil dataRequestUtil, String sign, FinalDb fdb) {
        super(context, dataRequestUtil, sign, fdb);
    }

    @Override
    protected CommentBaseView createItemView() {
        // Called by the inherited onCreateViewHolder, which then sets sign and fdb on the row,
        // runs initView and sets its layout params.
        return new Contribute11Detail3CommentListItemView(mContext);
    }
}
