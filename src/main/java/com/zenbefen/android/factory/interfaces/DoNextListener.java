package com.zenbefen.android.factory.interfaces;

/**
 * Continues after an asynchronous step, with the step's result.
 */
public interface DoNextListener {
    void doNext(String result);
}
