package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;

/**
 * Base of a special's detail page: the special's id and title from the arguments, the
 * loaded detail (slideBean, mSpecialBean, brief) and the share data of the special.
 */
public class SpecialDetailBaseFragment extends BaseSimpleFragment {
    protected String id;
    protected String title;
    protected String brief;
    protected SpecialSlideBean slideBean;
    protected SpecialBean mSpecialBean;

    @Override
    protected void getModuleData() {
        super.getModuleData();
        if (bundle != null) {
            id = bundle.getString("id");
            title = bundle.getString("title");
        }
    }

    /** The share page's data: title, text, the poster (else the index picture) and the special's link. */
    protected Bundle getShareData(String title, String content, String indexpic, String posterImg) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("pic_url", TextUtils.isEmpty(posterImg) ? indexpic : posterImg);
        bundle.putString("content_url", mSpecialBean == null ? "" : mSpecialBean.getContent_url());
        return bundle;
    }
}
