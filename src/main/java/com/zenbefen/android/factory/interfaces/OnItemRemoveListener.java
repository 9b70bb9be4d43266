package com.zenbefen.android.factory.interfaces;

/**
 * Asks the owner of a list to remove the item at position.
 */
public interface OnItemRemoveListener {
    void removeItem(int position);
}
