package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's fragments. The arguments (bundle) name the module ("sign"); module_data and
 * api_data are that module's config maps.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;
    protected LayoutInflater mLayoutInflater;
    protected View mContentView;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    /** The retry text of the loading-failure view. */
    protected TextView mFailureRetryText;
    /** Whether the page takes the left-to-right swipe. */
    protected boolean mCanL2R = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(mContext);
        bundle = getArguments();
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        getModuleData();
    }

    /**
     * Reads sign from the arguments and the module's config maps. Without a known sign, module
     * data given beforehand stays (else it is empty).
     */
    protected void getModuleData() {
        if (bundle != null && bundle.getString("sign") != null) {
            sign = bundle.getString("sign");
        }
        Map<String, String> data = ConfigureUtils.getModuleData(sign);
        if (data != null) {
            module_data = data;
        } else if (module_data == null) {
            module_data = new HashMap<>();
        }
        api_data = ConfigureUtils.toMap(module_data.get("api"));
    }

    /** Finds (or adds) the loading and loading-failure views in mContentView. */
    protected void initBaseViews() {
        initBaseViews(mContentView);
    }

    protected void initBaseViews(View view) {
        ViewGroup frame = view instanceof ViewGroup ? (ViewGroup) view : null;
        mRequestLayout = BaseViews.find(view, frame, null, R.id.request_layout, R.layout.base_request_layout);
        mLoadingFailureLayout = BaseViews.find(view, frame, null, R.id.loading_failure_layout, R.layout.base_loading_failure_layout);
        mFailureRetryText = mLoadingFailureLayout.findViewById(R.id.loading_failure_retry);
    }

    /** Shows the loading view; keepContent leaves the content visible under it. */
    public void showProgressView(boolean keepContent, View contentView) {
        BaseViews.show(mRequestLayout, mLoadingFailureLayout, contentView, true, false, keepContent);
    }

    public void showContentView(boolean keepContent, View contentView) {
        BaseViews.show(mRequestLayout, mLoadingFailureLayout, contentView, false, false, true);
    }

    /** Shows the loading-failure view; keepContent leaves the content visible under it. */
    public void showLoadingFailureContainer(boolean keepContent, View contentView) {
        BaseViews.show(mRequestLayout, mLoadingFailureLayout, contentView, false, true, keepContent);
    }

    /** Receives the app's events for subclasses that register with EventUtil. */
    public void onEventMainThread(EventBean event) {
    }

    /** Swipe from left to right. */
    public void left2Right() {
    }

    /** Swipe from right to left. */
    public void right2Left() {
    }

    /** Leaves the page: the hosting activity goes back. */
    public void goBack() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).goBack();
        } else if (mActivity != null) {
            mActivity.finish();
        }
    }

    /** A view of this fragment's content view. */
    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void showToast(String msg) {
        showToast(msg, 0);
    }

    /** A toast; type 0 plain, 100 error, 101 warning (see CustomToast). */
    public void showToast(String msg, int type) {
        CustomToast.showToast(mContext, msg, type);
    }

    public void showToast(int resId) {
        showToast(mContext.getString(resId), 0);
    }

    public void showToast(int resId, int type) {
        showToast(mContext.getString(resId), type);
    }
}
