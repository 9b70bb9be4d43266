/*
 * Presenter contract for loading video detail data and a related list with a paging flag.
 */
package com.zenbefen.android.factory.listener;

public interface MixMedia22IVideoDetailPresenter {
    void getDetailData(String data);

    void getRelateList(String data,boolean page);
}
