package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter over a typed list of items, with an optional header view in front of them.
 * Adapter positions count the header; subclasses bind with the index into items
 * (position - getStart()) and create item holders in onCreateViewHolder(parent, type, true).
 */
public abstract class BaseSimpleSmartRecyclerAdapter<T, VH extends RVBaseViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_HEADER = -10001;

    protected Context mContext;
    protected List<T> items = new ArrayList<>();
    /** Index of the selected item, -1 for none. */
    protected int selected = -1;
    private View headerView;

    public BaseSimpleSmartRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /** Wraps the header view in a holder; subclasses with their own holder type override it. */
    @SuppressWarnings("unchecked")
    public VH getViewHolder(View view) {
        return (VH) new RVBaseViewHolder(view);
    }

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

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** Adds the items after the current ones; a null list adds nothing. */
    public void appendData(ArrayList<T> data) {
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
            VH holder = getViewHolder(headerView);
            holder.setIsRecyclable(false);
            return holder;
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
