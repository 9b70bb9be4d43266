package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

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
 * Base of the app's activities. The intent's "extra" bundle (bundle) names the module ("sign");
 * module_data and api_data are that module's config maps.
 */
public class BaseActivity extends FragmentActivity {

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
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        bundle = getIntent().getBundleExtra("extra");
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        getModuleData();
    }

    /** Reads sign from the extras and the module's config maps (empty when the sign is unknown). */
    protected void getModuleData() {
        sign = bundle == null ? null : bundle.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        if (module_data == null) {
            module_data = new HashMap<>();
        }
        api_data = ConfigureUtils.toMap(module_data.get("api"));
    }

    /** A handler on the main thread. */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /** Receives the app's events for subclasses that register with EventUtil. */
    public void onEventMainThread(EventBean event) {
    }

    /** Swipe from left to right. */
    protected void left2Right() {
    }

    /** Swipe from right to left. */
    protected void right2Left() {
    }

    /** Leaves the page. */
    public void goBack() {
        finish();
    }

    public void showToast(String msg) {
        showToast(msg, 0);
    }

    /** A toast; type 0 plain, 100 error, 101 warning (see CustomToast). */
    public void showToast(String msg, int type) {
        CustomToast.showToast(mContext, msg, type);
    }

    public void showToast(int resId) {
        showToast(getString(resId), 0);
    }

    public void showToast(int resId, int type) {
        showToast(getString(resId), type);
    }
}
