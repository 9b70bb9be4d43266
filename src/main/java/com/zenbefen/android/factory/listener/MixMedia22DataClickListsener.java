/*
 * Callback receiving a clicked list item's position.
 */
package com.zenbefen.android.factory.listener;

public interface MixMedia22DataClickListsener {
    void click(int position);
}
