package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * Runs once the member is signed in (right away when already signed in).
 */
public interface ILoginListener {
    void onLoginSuccess(Context context);
}
