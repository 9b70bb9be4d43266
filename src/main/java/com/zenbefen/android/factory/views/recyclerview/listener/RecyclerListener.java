package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/**
 * The list handed to a RecyclerDataLoadListener: its adapter (for paging offsets) and its states.
 */
public interface RecyclerListener {
    BaseSimpleRecycleAdapter getAdapter();

    void showSuccess();
}
