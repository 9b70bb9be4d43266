package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialNewColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;

import java.util.List;

/**
 * What SpecialPresenter reports to its page: the special's detail (null when unreadable), the
 * first page or a further page of rows (old API: rows; new API: columns with rows), or a failure.
 */
public interface ISpecialView {
    void specialDetailSuccess(SpecialSlideBean specialSlideBean);

    void specialDetailError();

    void specialContentSuccess(List<SpecialContent> list);

    void specialMoreContentSuceess(List<SpecialContent> list);

    void specialNewContentSuccess(List<SpecialNewColumnBean> list);

    void specialNewMoreContentSuceess(List<SpecialNewColumnBean> list);

    void specialContentError();
}
