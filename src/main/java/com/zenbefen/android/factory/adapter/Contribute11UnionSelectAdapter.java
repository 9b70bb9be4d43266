/*
 * Shows a list of SubscribeBean rows in which each tap toggles the bean's selected flag, redraws
 * its check icon and reports the bean to an OnItemClickListener. Selection lives on the beans
 * themselves, so setSelectedData can restore it from a separate list of chosen beans once the rows
 * are loaded.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.Contribute11JsonUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;

public class Contribute11UnionSelectAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    protected ArrayList<SubscribeBean> items = new ArrayList<>();
    private OnItemClickListener mListener;
    private Context mContext;

    public Contribute11UnionSelectAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Empties the list without notifying the RecyclerView, so old rows stay on screen until the
     * next refresh.
     */
    public void clearData() {
        items.clear();
    }

    public void appendData(ArrayList<SubscribeBean> list) {
        // A null list is ignored; otherwise the beans are added after the existing ones and every
        // row is rebound.
        if (list == null) return;
        items.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.contribute11_union_item_layout, parent, false);

        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        final SubscribeBean subscribeBean = items.get(position);
        final ImageView img_select = (ImageView) holder.retrieveView(R.id.union_action_select);

        holder.setTextView(R.id.harvest_union_name, subscribeBean.getName());
        setSelectImageIcon(subscribeBean, img_select);

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Flips the flag on the bean itself and updates only this row's icon instead of
                // rebinding. The listener must be set before the first tap, since it is called
                // without a null check.
                subscribeBean.setSelected(!subscribeBean.isSelected());
                setSelectImageIcon(subscribeBean, img_select);
                mListener.onItemClick(subscribeBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * 设置选中图标
     */
    private void setSelectImageIcon(SubscribeBean item, ImageView imageView) {
        ThemeUtil.setImageResource(imageView, item.isSelected() ? R.drawable.harvest12_icon_checked : R.drawable.harvest12_icon_uncheck);
    }


    public interface OnItemClickListener {
        void onItemClick(SubscribeBean item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Marks each loaded bean as selected when getContainsIndex finds it in selectedData (any index
     * other than -1); a null or empty selectedData unselects every bean. Nothing happens while no
     * beans are loaded, so this only takes effect after appendData.
     */
    public void setSelectedData(ArrayList<SubscribeBean> selectedData) {
        if (items == null || items.size() <= 0) return;

        if (selectedData != null && selectedData.size() > 0) {

            for (SubscribeBean bean : items) {
                int index = Contribute11JsonUtil.getContainsIndex(selectedData, bean);
                bean.setSelected(index != -1);
            }

        } else {
            for (SubscribeBean bean : items) {
                bean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
