/*
 * Wraps a view so its translations can be set in a chain, for example
 * putOn(v).translationX(0).translationY(0). Each call changes the view at once, with no animation.
 */
package com.zenbefen.android.factory.list;

import android.view.View;

/**
 * Moves one view at once: ViewAnimator.putOn(view).translationY(y) sets its translation.
 */
public class ViewAnimator {

    private final View view;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float x) {
        view.setTranslationX(x);
        return this;
    }

    public ViewAnimator translationY(float y) {
        view.setTranslationY(y);
        return this;
    }
}
