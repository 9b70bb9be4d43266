package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Where a badge is placed relative to its title: the left or the top edge of the title's text.
 */
public enum BadgeAnchor {
    CONTENT_LEFT,
    CONTENT_TOP
}
