package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;

/**
 * Base of the short-video list pages. Arguments: column_id (else the module's attrs/column_id),
 * mxu_params (extra query of the list request; "mxu_outlink" loads nothing), and, when the page is
 * a tab of a container module, containerSign, infoContainerSign and isFromListContainer (1). It
 * keeps the status-bar tint, the page's root view (layout_4) and a page report that sends the time
 * the page was visible when it is hidden.
 */
public abstract class ModShortVideoBaseFragment extends BaseSimpleFragment {

    protected String column_id;
    protected String mxu_params;
    protected String containerSign;
    protected String infoContainerSign;
    protected int isFromListContainer;
    protected boolean moduleIsLevel2;
    protected int menuHeight;
    protected SystemBarTintManager tintManager;
    protected View layout_4;
    protected PageReportManager pageReportManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParams();
        if (mActivity != null) {
            tintManager = new SystemBarTintManager(mActivity);
        }
        pageReportManager = new PageReportManager(mContext, sign, ConfigureUtils.getMultiValue(module_data, "title", ""));
        if (getUserVisibleHint()) {
            pageReportManager.setUserVisibleHint(true);
        }
    }

    protected void getParams() {
        column_id = ConfigureUtils.getMultiValue(module_data, "attrs/column_id", "");
        Bundle b = getArguments();
        if (b == null) {
            return;
        }
        column_id = b.getString("column_id", column_id);
        mxu_params = b.getString("mxu_params");
        containerSign = b.getString("containerSign");
        infoContainerSign = b.getString("infoContainerSign");
        isFromListContainer = b.getInt("isFromListContainer", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_4 = super.onCreateView(inflater, container, savedInstanceState);
        return layout_4;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (pageReportManager != null) {
            pageReportManager.setUserVisibleHint(isVisibleToUser);
        }
    }

    /** Reports (event "duration") how long the page was shown each time it is hidden. */
    public static class PageReportManager {
        private final Context context;
        private final String sign;
        private final String title;
        private long shownAt;

        public PageReportManager(Context context, String sign, String title) {
            this.context = context;
            this.sign = sign;
            this.title = title;
        }

        public void setUserVisibleHint(boolean visible) {
            if (visible) {
                if (shownAt == 0) {
                    shownAt = System.currentTimeMillis();
                }
                return;
            }
            if (shownAt > 0 && context != null) {
                CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
                bean.setId(sign);
                bean.setModule_id(sign);
                bean.setTitle(title);
                bean.setData_num(String.valueOf((System.currentTimeMillis() - shownAt) / 1000L));
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDuraContentParams(context, bean, String.valueOf(StatsEventType.duration)));
            }
            shownAt = 0;
        }
    }
}
