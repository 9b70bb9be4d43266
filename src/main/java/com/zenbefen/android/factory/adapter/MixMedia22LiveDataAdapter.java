/*
 * Shows a list of strings as selectable rows. The selected row gets a tinted background, red text
 * and a visible marker view, while every other row is white with gray text. Tapping a row selects
 * it, refreshes all rows and reports the position to the listener given through
 * setCityClickListsener.
 */
package com.zenbefen.android.factory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.listener.MixMedia22DataClickListsener;
import com.zenbefen.android.factory.modmixmediastyle22.R;

import java.util.ArrayList;
import java.util.List;

public class MixMedia22LiveDataAdapter extends RecyclerView.Adapter<MixMedia22LiveDataAdapter.ViewHolder> {

    private List<String> items = new ArrayList<>();
    /**
     * -1 means no row is highlighted, since it matches no position.
     */
    private int selected = -1;
    private MixMedia22DataClickListsener listsener;

    public void setCityClickListsener(MixMedia22DataClickListsener listsener) {
        this.listsener = listsener;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Elements must be String, because onBindViewHolder puts them straight into the TextView; a
     * null list is ignored.
     */
    public void appendData(ArrayList data) {
        if (data == null) {
            return;
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mixmedia22_live_data_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.data_tv.setText(items.get(position));
        // Each branch sets all three properties because recycled holders may carry the other
        // state.
        if (position == selected) {
            holder.data_item.setBackgroundColor(0x0AC19D62);
            holder.data_tv.setTextColor(0xFFFB0201);
            holder.data_view.setVisibility(View.VISIBLE);
        } else {
            holder.data_item.setBackgroundColor(0xFFFFFFFF);
            holder.data_tv.setTextColor(0xFFB6B6B6);
            holder.data_view.setVisibility(View.GONE);
        }

        // Unlike a guarded tap, tapping the already selected row still refreshes the list and
        // calls the listener again. listsener must be set before the first tap, since it is called
        // without a null check.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
                listsener.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView data_tv;
        View data_view;
        LinearLayout data_item;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            data_tv = (TextView) view.findViewById(R.id.data_tv);
            data_view = rootView.findViewById(R.id.data_view);
            data_item = (LinearLayout) rootView.findViewById(R.id.data_item);
        }
    }
}
