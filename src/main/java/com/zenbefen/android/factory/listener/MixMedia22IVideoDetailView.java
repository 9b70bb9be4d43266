/*
 * View side of the video detail screen. The presenter pushes the comment count, the loaded detail
 * bean, and content or related video lists with a has-next flag and their database origin, or
 * shows a failure page.
 */
package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.MixMedia22NewsDetailBean;

import java.util.ArrayList;

public interface MixMedia22IVideoDetailView {
        void setCommentCount(int cmtCount) ;

        /**
        * 展示页面成功
        * @param newsDetailBean
        * @param isFromDataBase
        */
        void showSuccessPage(MixMedia22NewsDetailBean newsDetailBean, boolean isFromDataBase);

        void showContent(ArrayList<MixMedia22NewsDetailBean> items, boolean hasNext,boolean isFromDB);

        void showRelateVideo(ArrayList<MixMedia22NewsDetailBean> items, boolean hasNext,boolean isFromDB);

        void showFailurePage();

}
