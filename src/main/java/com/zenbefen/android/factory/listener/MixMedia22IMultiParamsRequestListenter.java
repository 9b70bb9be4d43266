/*
 * Callback returning a request's results as variable-length strings.
 */
package com.zenbefen.android.factory.listener;

public interface MixMedia22IMultiParamsRequestListenter {
    void next(String... data);
}
