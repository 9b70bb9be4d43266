/*
 * Shared constants and small helpers for the short-video module: the "youliao" source marker, a
 * display-text filter, a favor-state callback and a range copy of a list.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortVideo3Util {

    public static final String YOU_LIAO = "youliao";


    /**
     * Hides both empty and "0" values, so a zero count such as "0" shows as "".
     */
    public static String getText(String str) {
        return TextUtils.equals(str, "0") || TextUtils.isEmpty(str) ? "" : str;
    }


    public interface IFavorDetailCallBack {
        void setFavor(boolean isFavor);
    }


    /**
     * Copies the items from fromIndex up to but not including toIndex into a new list; a null list
     * or toIndex <= fromIndex gives an empty list, and indexes outside the list throw from get.
     */
    public static ArrayList sublist(List fromList, int fromIndex, int toIndex) {
        ArrayList list = new ArrayList();
        if (fromList == null) return list;
        for (int i = fromIndex; i < toIndex; i++) {
            list.add(fromList.get(i));
        }
        return list;
    }
}
