package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over a plain list of items, with an optional header view in front of them.
 * Adapter positions count the header; subclasses bind with the index into items
 * (position - getStart()) and create item holders in onCreateViewHolder(parent, type, true).
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RVBaseViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_HEADER = -10001;

    protected Context mContext;
    protected LayoutInflater inflater;
    protected List items = new ArrayList();
    /** Index of the selected item, -1 for none. */
    protected int selected = -1;
    private View headerView;

    public BaseSimpleRecycleAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** Wraps the header view in a holder. */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Adapter position of the first item: 1 with a header, else 0. */
    public int getStart() {
        return headerView == null ? 0 : 1;
    }

    public boolean isHeader(int position) {
        return position < getStart();
    }

    public boolean isFooter(int position) {
        return position >= getStart() + getAdapterItemCount();
    }

    public boolean isEmpty() {
        return getAdapterItemCount() == 0;
    }

    public List getItems() {
        return items;
    }

    public Object getItemByPosition(int position) {
        return items.get(position);
    }

    /** Adds the items after the current ones; a null list adds nothing. */
    @SuppressWarnings("unchecked")
    public void appendData(ArrayList data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = getStart() + items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public void removeHeaderView() {
        if (headerView != null) {
            headerView = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getStart() + getAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : getAdapterItemViewType(position - getStart());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return getViewHolder(headerView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!isHeader(position) && !isFooter(position)) {
            onBindViewHolder(holder, position - getStart(), true);
        }
    }
}
