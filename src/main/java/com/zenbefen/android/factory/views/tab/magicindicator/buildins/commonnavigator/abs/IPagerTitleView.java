package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title of the CommonNavigator. The navigator tells it when it becomes the selected tab and,
 * while the pager moves, how far it has come in (onEnter) or gone out (onLeave), 0..1.
 * getContent* give the bounds of the visible content (the text) in the coordinates of the
 * view's parent, in px.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
