/*
 * Shows a politician's introduction as HTML in a WebView. If the creating fragment supplied
 * non-empty introduction text, that text is shown at once. Otherwise the fragment requests the
 * publish detail for the id and shows the "content" field of the reply. Each valid reply is saved
 * in fdb under its URL, and on a network error the cached reply for that URL is shown instead, if
 * one exists.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.modpoliticiansstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModPoliticiansIntroFragment extends BaseFragment {

    private WebView mWebView;
    private String columnId;
    private String introduction;

    private boolean isChange;

    /**
     * Here columnId and introduction stay null, so onCreateView takes the loadData path with the
     * string "null" as the id.
     */
    public ModPoliticiansIntroFragment() {
    }


    public ModPoliticiansIntroFragment(Map<String, String> module_data, String columnId,String introduction) {
        this.module_data = module_data;
        this.columnId = columnId;
        this.introduction = introduction;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = (RelativeLayout) inflater.inflate(R.layout.politicians_intro_webview_layout, null);
            mWebView = (WebView) mContentView.findViewById(R.id.web_view);
            // Stops the WebView from offering to store form passwords.
            mWebView.getSettings().setSavePassword(false);
            initBaseViews();
            if (TextUtils.isEmpty(introduction)) {
                loadData();
            } else {
                setData();
            }
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void setData() {
        if (TextUtils.isEmpty(introduction)) {
            showLoadingFailureContainer(true,mWebView);
        } else {
            showContentView(false, mWebView);
            Util.setWebViewData(mWebView, introduction);
        }
    }

    
    private void loadData(){
        // The cached entry is looked up before the request, so the error listener can fall back to
        // it without a second lookup.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=" + columnId;
        DBDetailBean dbBean = Util.find(fdb, DBDetailBean.class, url);

        showProgressView(false,mWebView);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonData) {
                // Invalid replies show the failure view and are not cached, so an older cached
                // copy is kept.
                if(!ValidateHelper.isHogeValidData(mActivity,jsonData)){
                    showLoadingFailureContainer(true,mWebView);
                    return;
                }
                showContentView(false, mWebView);
                showDataToView(jsonData);//刷新webView
                // Saved after display, keyed by the same URL used for the lookup above.
                Util.save(fdb, DBDetailBean.class, jsonData, url);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String strError) {
                if (!Util.isConnected()) {
                    CustomToast.showToast(mActivity, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mActivity, R.string.error_connection, 100);
                }
                // With no cache the failure view is shown; otherwise the cached JSON goes through
                // the same parsing as a live reply.
                if (dbBean == null) {
                    showLoadingFailureContainer(true,mWebView);
                } else {
                    showDataToView(dbBean.getData());
                }
            }
        });
    }

    private void showDataToView(String jsonData) {
        try {
            // Newlines are removed before parsing. A reply that starts with "[" is read as an
            // array, and only its first object is used.
            jsonData = jsonData.replaceAll("\n","");
            JSONObject dataObj = null;
            if (jsonData.startsWith("[")) {
                JSONArray array = new JSONArray(jsonData);
                dataObj = array.getJSONObject(0);
            } else {
                dataObj = new JSONObject(jsonData);
            }
            // When "content" is missing or empty the WebView is left unchanged. A JSON error, such
            // as an empty array, is only printed.
            if(dataObj != null && !TextUtils.isEmpty(JsonUtil.parseJsonBykey(dataObj,"content"))){
                isChange = false;
                Util.setWebViewData(mWebView, JsonUtil.parseJsonBykey(dataObj,"content"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
