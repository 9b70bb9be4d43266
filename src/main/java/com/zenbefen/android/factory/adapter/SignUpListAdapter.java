/*
 * Adapts the inherited items list of SignUpBean to a list view, with each row drawn by a reused
 * SignUpItemView1. The item id is the row position.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SignUpBean;
import com.zenbefen.android.factory.views.signupui.SignUpBaseItem;
import com.zenbefen.android.factory.views.signupui.SignUpItemView1;
import com.zenbefen.android.factory.views.signupui.SignUpViewHolder;

import java.util.ArrayList;

public class SignUpListAdapter extends DataListAdapter {

    private Context mContext;

    public SignUpListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void appendData(ArrayList data) {
        // New data is added after the current items and views refresh at once.
        items.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Clearing does not notify the view, so the list shows the old rows until a later append
        // or the caller refreshes it.
        items.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast requires every recycled convertView to be a SignUpBaseItem, which holds because
        // this method only ever returns those.
        SignUpBaseItem itemView = (SignUpBaseItem) convertView;
        SignUpViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new SignUpViewHolder();
            // A new row is set up in order: create, init, size the image, reset, then store the
            // holder as the tag so a recycled row can skip all of these steps.
            itemView = SignUpItemView1.getInstance(mContext);
            itemView.initView(viewHolder, itemView, null);
            itemView.setImageSize();
            itemView.resetView(viewHolder, itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (SignUpViewHolder) itemView.getTag();
        }
        itemView.setData(viewHolder, (SignUpBean) items.get(position));
        return itemView;
    }
}
