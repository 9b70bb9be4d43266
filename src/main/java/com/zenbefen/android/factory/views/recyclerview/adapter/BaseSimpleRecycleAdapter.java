package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.ArrayList;

/**
 * Recycler adapter over a plain list of items (the typed one over Object), with an optional
 * header view in front of them. Adapter positions count the header; subclasses bind with the
 * index into items (position - getStart()) and create item holders in
 * onCreateViewHolder(parent, type, true).
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RVBaseViewHolder> extends BaseSimpleSmartRecyclerAdapter<Object, VH> {
    protected LayoutInflater inflater;

    public BaseSimpleRecycleAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    public Object getItemByPosition(int position) {
        return getItem(position);
    }

    /** Adds the items after the current ones; a null list adds nothing. */
    @Override
    @SuppressWarnings("unchecked")
    public void appendData(ArrayList data) {
        super.appendData(data);
    }
}
