/*
 * Every setter goes through retrieveView, which looks the id up under itemView on first use and
 * caches the view it finds. The setter then applies text, a text colour, an image load, a
 * visibility or a click listener. The holder is reused for other rows, so its cache lasts as long
 * as the holder does.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * Recycler view holder that finds its child views by id once and keeps them, with short setters
 * for the common bind steps. Setters on an id the item layout lacks do nothing.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the child view found under itemView. Only ids that were actually found are
     * stored.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        // A cached view is returned at once; otherwise findViewById runs. An id with no view is
        // never cached, so it is searched again on every later call and still gives null.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // The cast is unchecked: the type the caller assigns to must match the real view. For
        // example, a TextView id passed to setImageResource throws a ClassCastException at that
        // call.
        return (T) view;
    }

    public void setTextView(int viewId, CharSequence text) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setTexColor(int viewId, int color) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public void setImageView(int viewId, String url, int width, int height) {
        ImageView view = retrieveView(viewId);
        if (view != null) {
            ImageLoaderUtil.loadingImg(itemView.getContext(), url, view, width, height);
        }
    }

    public void setImageView(int viewId, String url, int width, int height, int placeholder) {
        ImageView view = retrieveView(viewId);
        if (view != null) {
            // Here the placeholder resource comes before width and height in the loader's
            // arguments, which is not the order of this method's own parameters.
            ImageLoaderUtil.loadingImg(itemView.getContext(), url, view, placeholder, width, height);
        }
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = retrieveView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    /** Shows the view or hides it with GONE. */
    public void setVisibility(int viewId, boolean visible) {
        setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int viewId, int visibility) {
        View view = retrieveView(viewId);
        // The view is changed only when its visibility differs, so binding the same value again
        // does nothing.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Same as setVisibility(int, boolean): shown, or GONE. */
    public void setVisibiity(int viewId, boolean visible) {
        setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    /** Shown, or INVISIBLE so the view keeps its space. */
    public void setInVisibiity(int viewId, boolean visible) {
        setVisibility(viewId, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
