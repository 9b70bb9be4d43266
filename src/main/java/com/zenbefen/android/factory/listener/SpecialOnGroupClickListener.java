package com.zenbefen.android.factory.listener;

/**
 * A tap on a sticky group header: the adapter position of the row the header belongs to, and the
 * id of the header's view that was tapped (View.NO_ID when it has none).
 */
public interface SpecialOnGroupClickListener {
    void onClick(int position, int id);
}
