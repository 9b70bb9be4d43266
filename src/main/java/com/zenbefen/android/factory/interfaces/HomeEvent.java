package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/**
 * Events a host activity takes from its module page: go home, menu state, show a child page,
 * the right action and the swipe directions.
 */
public interface HomeEvent {

    void toHome();

    boolean isMenuOpen();

    void gotoChild(Bundle bundle);

    void rightClick();

    void left2Right();

    void right2Left();
}
