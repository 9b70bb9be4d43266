// Stand-in for the cn.wh.auth identity SDK (not served): instead of asking the identity app, it asks
// the identity service over HTTP (http://auth.cyberidentity.example/wauth/result, answered by the stub
// server) and hands the answer to the callback on the main thread (a failure result when unreachable).
package cn.wh.auth;

import android.content.Context;
import android.net.Uri;

import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import cn.wh.auth.bean.AuthData;
import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

public class WAuthService {
    static final String URL = "http://auth.cyberidentity.example/wauth/result";

    private final WParams params;

    public WAuthService(Context context, WParams params) {
        this.params = params;
    }

    public void getAuthResult(final OnCallBack callBack) {
        String url = URL + "?org_id=" + Uri.encode(params.getOrgID()) + "&app_id=" + Uri.encode(params.getAppID())
                + "&biz_seq=" + Uri.encode(params.getBizSeq()) + "&type=" + params.getType();
        HGLNet.get(url, 15000, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Result result;
                try {
                    JSONObject obj = new JSONObject(response);
                    AuthData data = null;
                    JSONObject d = obj.optJSONObject("resultData");
                    if (d != null) {
                        data = new AuthData(d.optString("idCardAuthData"), d.optString("certPwdData"));
                    }
                    result = new Result(obj.optString("resultCode"), obj.optString("resultDesc"), data);
                } catch (Exception e) {
                    result = new Result("C0000001", "认证结果无法读取", null);
                }
                callBack.onResult(result);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                callBack.onResult(new Result("C0000002", error, null));
            }
        });
    }
}
