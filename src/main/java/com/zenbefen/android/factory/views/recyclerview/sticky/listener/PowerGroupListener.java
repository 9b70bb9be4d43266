package com.zenbefen.android.factory.views.recyclerview.sticky.listener;

import android.view.View;

/**
 * Feeds a sticky group header decoration: the group a row belongs to (null for none; rows with
 * the same name form one group) and the view drawn as that group's header.
 */
public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
