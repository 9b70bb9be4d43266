/*
 * Single-method callback returning a request result as a string.
 */
package com.zenbefen.android.factory.listener;

public interface MixMedia22ICommonRequestListenter {
    void next(String data);
}
