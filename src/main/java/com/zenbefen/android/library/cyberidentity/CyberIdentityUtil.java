/*
 * Bridges to an external identity-authentication app through the cn.wh.auth SDK. init loads the
 * organization and app identifiers into ThirdPlatVariable, which getCyberIdentity later reads, so
 * init must run first. getCyberIdentity checks that the target activity resolves; if it does not,
 * it opens an install guide page and returns without calling back. Otherwise it requests an
 * authentication result and reduces it to a success flag, a message, ID-card data and certificate
 * data, which it passes to OnResultBack.
 */
package com.zenbefen.android.library.cyberidentity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.wh.auth.OnCallBack;
import cn.wh.auth.WAuthService;
import cn.wh.auth.bean.AuthData;
import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.thirdlib.ThirdLibInitialize;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.util.LogUtil;

public class CyberIdentityUtil implements ThirdLibInitialize {

    @Override
    public void init(Context context) {
        LogUtil.i("ThirdLibInitialize-CyberIdentityUtil init");
        //初始化赛博认证参数
        ThirdPlatVariable.initCyberIdVariable();
    }

    /**
     * 调用赛博认证App进行认证
     *
     * @param type       认证类型
     */
    public static void getCyberIdentity(Activity context, String bizSeq, int type, OnResultBack resultBack) {
        Intent intent = new Intent();
        //这里要明确设置赛博的包名类名
        ComponentName componentName = new ComponentName("cn.cyberIdentity.certification", "cn.wh.project.view.v.authorization.WAuthActivity");
        intent.setComponent(componentName);
        // The explicit component is resolved against the package manager; a null match means that
        // activity can't be started, and no callback fires in that case.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            //未安装赛博APP，跳转安装页面
            Go2Util.goToWeb(context, "", downLoadUrl, null);
            return;
        }
        // bizSeq and type are passed through unchanged to the SDK parameters.
        WParams wParams = new WParams(ThirdPlatVariable.CYBER_ORG_ID, ThirdPlatVariable.CYBER_APP_ID, bizSeq, type);
        WAuthService wAuthService = new WAuthService(context, wParams);
        wAuthService.getAuthResult(new OnCallBack() {
            @Override
            public void onResult(Result result) {
                // A null resultBack discards the result; a null result is reported as failure with
                // an empty message and empty data.
                if (resultBack != null) {
                    boolean success = false;
                    String msg = "";
                    String idCard = "";
                    String cer = "";
                    if (result != null) {
                        // Any code other than "C0000000" counts as failure and carries only the
                        // SDK's description.
                        if (!TextUtils.equals(result.getResultCode(), "C0000000")) {
                            //返回码不为C0000000，即失败
                            msg = result.getResultDesc();
                        } else {
                            //返回码为C0000000，即成功
                            success = true;
                            AuthData authData = result.getResultData();
                            // Success with no result data still reports true, with empty ID-card
                            // and certificate strings.
                            if (authData != null) {
                                idCard = authData.getIdCardAuthData();
                                cer = authData.getCertPwdData();
                            }
                        }
                    }
                    resultBack.onResultBack(success, msg, idCard, cer);
                }
            }
        });
    }

    /**
     * Install guide page that getCyberIdentity opens when the authentication app can't be
     * resolved.
     */
    static final String downLoadUrl = "https://cdnrefresh.ctdidcii.cn/w1/WHClient_H5/Install/InstallGuide.html";
}
