/*
 * Declares the single start() entry point that implementing classes provide.
 */
package com.zenbefen.android.factory.presenter;

public interface BasePresenter {

    void start();
}
