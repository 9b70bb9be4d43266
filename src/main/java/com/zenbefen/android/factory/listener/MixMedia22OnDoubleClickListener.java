/*
 * Callback receiving the position of a double-clicked item.
 */
package com.zenbefen.android.factory.listener;

public interface MixMedia22OnDoubleClickListener {

    void OnDoubleClick(int position);
}
