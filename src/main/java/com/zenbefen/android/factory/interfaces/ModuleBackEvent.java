package com.zenbefen.android.factory.interfaces;

/**
 * Marks a module page that handles the back action itself (goBack) instead of leaving it to the
 * host.
 */
public interface ModuleBackEvent {
}
